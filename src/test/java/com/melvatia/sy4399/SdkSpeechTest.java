/*
 * Robolectric tests of the speech path. Words and samples given to SpeechRecognizer.hear come back
 * through startTalk and stopTalk: the text reaches Unity after EndTalk, and the audio is kept as
 * PCM and AMR files in the talk folder. Other tests read the recognizer's parameters through
 * reflection, parse an empty candidate list, and time playTalk's end against the main looper's
 * clock.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.lanvelor.fnsdk.core.GameTestBase;
import com.melvatia.sy4399.speech.util.JsonParser;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Speech: recognition to text, PCM and AMR files; playback; the recogniser's start. */
public class SdkSpeechTest extends GameTestBase {
	@Test
	public void talkIsRecognisedAndKeptAsPcmAndAmr() throws Exception {
		File dir = new File(activity.getCacheDir(), "talk");
		// 1600 16-bit samples make 3200 bytes of PCM. Split into ten frames, that is 160 samples
		// per frame, which is 20 ms at AMR's 8 kHz rate.
		short[] samples = new short[1600];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) (i * 40);
		}
		SpeechRecognizer.hear("你好世界", samples);
		activity.startTalk(dir.getPath());
		activity.stopTalk();
		assertEquals("driver.EndTalk: \ndriver.ReceiveTalkText: 你好世界\n", log("Unity"));
		assertEquals(3200, new File(dir, "wavaudio.pcm").length());
		byte[] amr = Files.readAllBytes(new File(dir, "wavaudio.amr").toPath());
		// An AMR file starts with the six-byte "#!AMR\n" header, which is counted in the expected
		// length below.
		assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
		// ten 20 ms frames from the device's encoder
		assertEquals(6 + 10 * 32, amr.length);
	}

	@Test
	public void storedLanguageSetting() {
		// Reads the private mIat recognizer inside the activity's sdkSpeech field, to check the
		// parameters that startTalk sets.
		SpeechRecognizer recognizer = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "sdkSpeech"), "mIat");
		String dir = activity.getCacheDir().getPath();
		activity.startTalk(dir);
		assertEquals("zh_cn", recognizer.parameters.get("language"));
		assertEquals("mandarin", recognizer.parameters.get("accent"));
		assertEquals(dir + "/wavaudio.pcm", recognizer.parameters.get("asr_audio_path"));
		// The language stored in the "com.iflytek.setting" preferences overrides the default
		// zh_cn. For en_us no accent is set, which is why the parameters are cleared first.
		activity.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE).edit()
				.putString("iat_language_preference", "en_us").commit();
		recognizer.parameters.clear();
		activity.startTalk(dir);
		assertEquals("en_us", recognizer.parameters.get("language"));
		assertNull(recognizer.parameters.get("accent"));
	}

	@Test
	public void unreadableResultGivesNoText() {
		assertEquals("", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[]}]}"));
	}

	@Test
	public void playTalkAnswersAtTheClipsEndOrWhenUnreadable() throws Exception {
		File clip = new File(activity.getCacheDir(), "clip.pcm");
		// 16000 zero bytes take one second to play, so PlayEndTalk must not arrive by 990 ms and
		// must arrive by 1010 ms.
		Files.write(clip.toPath(), new byte[16000]);
		activity.playTalk(clip.getPath());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(990));
		assertEquals("", log("Unity"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals("driver.PlayEndTalk: 1\n", log("Unity"));
		// A missing file is answered with 0 at once, with no looper idling.
		activity.playTalk(new File(activity.getCacheDir(), "missing.pcm").getPath());
		assertEquals("driver.PlayEndTalk: 1\ndriver.PlayEndTalk: 0\n", log("Unity"));
	}

	@Test
	public void speechInitSuccessSendsNothing() {
		activity.getSpeechInitSuccess();
		assertEquals("", log("Unity"));
	}
}
