/*
 * Records speech through the iFlytek recognizer, sends the recognised text to the Unity object
 * "driver", and plays voice clips with a single MediaPlayer. startTalk writes recognizer settings
 * through setParam, then starts listening. Each result turns the recorded audioPath/wavaudio.pcm
 * into audioPath/wavaudio.amr before the text goes to Unity. audioPath is the state setParam and
 * pcm2amr share, so the AMR file goes to the directory of the most recent startTalk. playTalk
 * reports the end of playback to Unity as "1" on completion or "0" on an IOException.
 */
package com.melvatia.sy4399;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.melvatia.sy4399.speech.util.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SdkSpeech {

	private Context mContext;

	private SpeechRecognizer mIat;
	
	private SharedPreferences mSharedPreferences;

	private MediaPlayer mMediaPlayer;
	final int EVENT_PLAY_OVER = 0x100;

	/**
	 * Set only by setParam; pcm2amr reads and writes files under this directory.
	 */
	private String audioPath = "";

	public SdkSpeech(Context context) {
		mContext = context;
    	 
		// Both listener fields are already initialised when this runs, because field initialisers
		// run before the constructor body whatever their position in the class.
		initSpeech();	
		initMediaplayer();
	}

	/**
	 * This initialiser runs before the constructor body, so a false set in initSpeech is not
	 * overwritten back to true.
	 */
	private  Boolean speechInitSuccess = true;
    
	private void initSpeech() {
	
		try {
			// Any exception from these three calls is caught and only recorded in
			// speechInitSuccess; callers should check isInitSuccess.
			SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID");				
			mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);				
			mSharedPreferences = mContext.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);		
		} catch (Exception e) {			
			speechInitSuccess = false;			
		}
		
	}


	private void initMediaplayer() {

		// An existing player is reset and released before being replaced, so its native resources
		// are freed first.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mMediaPlayer = new MediaPlayer();

	}
	
    public boolean isInitSuccess(){
    	return speechInitSuccess;
    }	

	public void startTalk(String audioDir) {
		setParam( audioDir );
		// Parameters must be written before listening starts, because setParam also fixes the
		// audioPath that later results use.
		mIat.startListening(recognizerListener);
	}

	public void stopTalk() {
		// Stops only a session that is still listening, so calling stopTalk with no session
		// running does nothing.
		if (mIat.isListening()) {
			mIat.stopListening();
		}
	}

	@SuppressLint("SdCardPath")
	public void setParam(String audioDir) {
		audioPath = audioDir;
		// With the default "mandarin", language becomes zh_cn with accent "mandarin"; only "en_us"
		// skips the accent setting.
		String language = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", language);
		}
		// 设置采样率
		mIat.setParameter("sample_rate", "8000");

		// 设置录音超时时间
		mIat.setParameter("speech_timeout", "5000");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos",
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos",
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt",
				mSharedPreferences.getString("iat_punc_preference", "1"));
		// The recognizer saves raw audio to this file, which pcm2amr later reads from the same
		// audioPath.
		mIat.setParameter("asr_audio_path", audioPath+"/wavaudio.pcm");

	}

	public void destroy() {
		// Releases the recognizer and the player, so no other method on this object may be called
		// afterwards.
		mIat.cancel();
		mIat.destroy();
		mMediaPlayer.release();
	}

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * 听写监听器。
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
		}

		@Override
		public void onEndOfSpeech() {
			// Sent when speech ends, before results arrive through onResult.
			UnityPlayer.UnitySendMessage("driver","EndTalk", "");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
		
			// Runs for every result callback, last or not, so each one converts the audio again
			// and sends its own text.
			String text = JsonParser.parseIatResult(results.getResultString());
			
				try {
					pcm2amr();
				} catch (Exception e) {
				 
					// A conversion failure is only logged; the recognised text is still sent to
					// Unity below.
					Log.e("SDK", "pcm转化amr格式失败:"+ e.getMessage());
				}		

			UnityPlayer.UnitySendMessage("driver","ReceiveTalkText", text);
		}

		@Override
		public void onVolumeChanged(int volume) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	
	public void playTalk(String audioUrl) {
		playMusic(audioUrl);
	}
	
	
	private void playMusic(String url) {
		try {
			// reset returns the player to its idle state so a new data source can be set even
			// after an earlier clip.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepare();
			// 进入就绪状态 prepare()和prepareAsync()两个方法的区别是，prepare()是同步的方式进入就绪状态，就是在prepare（）之后才会执行下边的语句，
			// prepareAsync()是异步的方式进入就绪状态，在此之前就会执行下边的语句。
			mMediaPlayer.start(); // 进入播放状态
			mMediaPlayer.setLooping(false);
			// The completion listener is attached after start; it sends "1" to Unity when the clip
			// finishes.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// 设置播放完成时的监听器

						@Override
						public void onCompletion(MediaPlayer player) { // 播放完成了
							UnityPlayer.UnitySendMessage("driver","PlayEndTalk", "1");
						}
					});
		} catch (IOException e) {
			// Only IOException is caught and reported as "0"; other exceptions from the player
			// reach the caller.
			UnityPlayer.UnitySendMessage("driver","PlayEndTalk", "0");
		}

	}
	
	 private void pcm2amr() throws IOException {

		 	// Reads the PCM file the recognizer saved under audioPath, set by the last setParam.
		 	InputStream inStream = new FileInputStream(audioPath+"/wavaudio.pcm");
	        AmrInputStream amrStream = new AmrInputStream(inStream);
	        File file = new File(audioPath+"/wavaudio.amr");
	        // createNewFile returns false if the file already exists, and FileOutputStream then
	        // truncates it, so each run overwrites the previous AMR file.
	        file.createNewFile();
	        OutputStream out = new FileOutputStream(file);
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        
	        // 写入AMR文件头 "#!AMR\n"
	        out.write(0x23);
	        out.write(0x21);
	        out.write(0x41);
	        out.write(0x4D);
	        out.write(0x52);
	        out.write(0x0A);
	        
	        // Copies encoded frames after the header until read returns -1. A 0 only means the
	        // encoder has no frame ready yet.
	        while ( (len = amrStream.read(buffer)) != -1) {
	            out.write(buffer, 0, len);
	        }
	        
	        out.close();
	        amrStream.close();
	    }
	 

}
