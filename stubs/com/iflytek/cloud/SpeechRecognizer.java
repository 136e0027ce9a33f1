/*
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer: a cloud dictation service that can't be
 * had here. It does the local work instead. What the microphone hears is handed in with hear();
 * stopListening writes those samples to "asr_audio_path" as 16-bit little-endian mono PCM and
 * answers with dictation JSON of the handed-in words. With nothing handed in, a session hears one
 * second of silence at the "sample_rate" set (16000 if none) and no words.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private static String heardWords;
	private static short[] heardSamples;

	public final Map<String, String> parameters = new HashMap<String, String>();
	// The listener of the running session; null when not listening.
	private RecognizerListener listener;

	/**
	 * Hands over what the speaker says next: the words and the PCM samples, at the "sample_rate"
	 * the recogniser is set to. The next session to end takes them.
	 */
	public static synchronized void hear(String words, short[] samples) {
		heardWords = words;
		heardSamples = samples;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (initListener != null) {
			initListener.onInit(0);
		}
		return recognizer;
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public boolean isListening() {
		return listener != null;
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		listener.onBeginOfSpeech();
		return 0;
	}

	public void stopListening() {
		if (listener == null) {
			return;
		}
		RecognizerListener l = listener;
		listener = null;
		String words;
		short[] samples;
		synchronized (SpeechRecognizer.class) {
			words = heardWords;
			samples = heardSamples;
			heardWords = null;
			heardSamples = null;
		}
		if (samples == null) {
			samples = new short[sampleRate()];
		}
		String path = parameters.get("asr_audio_path");
		if (path != null) {
			try {
				writePcm(new File(path), samples);
			} catch (IOException e) {
				l.onError(new SpeechError("cannot write " + path + ": " + e.getMessage()));
				return;
			}
		}
		l.onEndOfSpeech();
		l.onResult(new RecognizerResult(dictation(words)), true);
	}

	/** Ends the session without results; what was heard is dropped with it. */
	public void cancel() {
		if (listener != null) {
			listener = null;
			hear(null, null);
		}
	}

	public void destroy() {
		cancel();
	}

	private int sampleRate() {
		try {
			return Integer.parseInt(parameters.get("sample_rate"));
		} catch (NumberFormatException e) {
			return 16000;
		}
	}

	private static void writePcm(File file, short[] samples) throws IOException {
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		ByteBuffer bytes = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		bytes.asShortBuffer().put(samples);
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes.array());
		} finally {
			out.close();
		}
	}

	/**
	 * {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":"字","sc":0}]}, ...]}, one ws entry per character
	 * of the words heard.
	 */
	private static String dictation(String words) {
		JSONArray ws = new JSONArray();
		try {
			String text = words == null ? "" : words;
			for (String part : text.codePoints().mapToObj(Character::toString).toArray(String[]::new)) {
				JSONObject cw = new JSONObject().put("w", part).put("sc", 0);
				ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
			}
			return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
