/*
 * Robolectric tests of the game activity's device queries, memory, clipboard, notice dialogs, push
 * alarms, navigation and keyboard. Each test calls the activity GameTestBase has set up. It then
 * checks either the lines logged under the "Unity" tag or the shadows of the Android services.
 * Alarms are matched to notices by the "text" extra of their pending intents. One test then fires
 * an alarm so that EventReceiver turns it into a notification.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvelor.fnsdk.core.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Device values, memory, clipboard, notices, push events, navigation and keyboard. */
public class GameActivityTest extends GameTestBase {
	@Test
	public void deviceValuesReachUnity() {
		// the device stand-in's SIM and Wi-Fi
		activity.getDeviceID();
		activity.getIMSI();
		activity.getOperator();
		activity.getNetWorkType();
		activity.getMacAddress();
		activity.getWeithAndHeight();
		activity.getOSVersion();
		activity.getAppVersion();
		activity.getPhoneBrand();
		activity.getPhoneType();
		activity.getOSName();
		// Screen size and build values come from the running environment, so the expected log is
		// built from them rather than from fixed numbers.
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// Each getter logs one line, and the whole Unity log is compared as one string, so the
		// lines must follow the order of the calls above.
		assertEquals("driver.ReceiveDeviceID: 860000000000001\ndriver.ReceiveIMSI: 460001234567890\n"
				+ "driver.ReceiveOperator: 中国移动\ndriver.ReceiveNetWorkType: WIFI\n"
				+ "driver.ReceiveMacAddress: 02:00:00:00:00:00\n"
				+ "driver.ReceiveWeithAndHeight: " + screen.widthPixels + "|" + screen.heightPixels + "\n"
				+ "driver.ReceiveOSVersion: " + Build.VERSION.RELEASE + "\ndriver.ReceiveAppVersion: 1.0\n"
				+ "driver.ReceivePhoneBrand: " + Build.BRAND + "\ndriver.ReceivePhoneType: " + Build.MODEL + "\n"
				+ "driver.ReceiveOSName: Android\n", log("Unity"));
	}

	@Test
	public void refusedOrMissingDeviceValues() {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone-state permission the device id falls back to the ANDROID_ID set next,
		// and the IMSI is reported as "unavailable". A null active network is reported as "none".
		shadowOf(phone).setReadPhoneStatePermission(false);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.getDeviceID();
		activity.getIMSI();
		activity.getNetWorkType();
		assertEquals("driver.ReceiveDeviceID: a1b2c3\ndriver.ReceiveIMSI: unavailable\ndriver.ReceiveNetWorkType: none\n", log("Unity"));
	}

	@Test
	public void memoryReachesUnity() throws Exception {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setMemoryClass(256);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 MiB in bytes. The expected "256|512" shows that the free memory reaches Unity in
		// MiB, while the memory class of 256 is passed through as it is.
		memory.availMem = 512L * 1024 * 1024;
		shadowOf(manager).setMemoryInfo(memory);
		activity.getMemory();
		activity.getProcessMenInfo();
		// awaitUnity idles the main looper and polls, so answers posted to the UI thread or sent
		// from another thread are still caught.
		assertEquals("256|512", awaitUnity("ReceiveMemory"));
		// Only the package-name prefix is checked, because the rest of the process info depends on
		// the environment.
		assertTrue(awaitUnity("ReceiveProcessInfo").startsWith("com.melvatia.sy4399:"));
	}

	@Test
	public void copiedTextIsOnTheClipboard() {
		activity.CopyTextToPhone("邀请码 42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void noticesShowADialogOnTheGame() {
		// assertNotice reads only the latest dialog, so each notice is checked and dismissed
		// before the next one is shown.
		GetAndroidInformationAcitity.unityBugAlert("bug");
		assertNotice("游戏异常", "bug");
		GetAndroidInformationAcitity.newServerNotice("new");
		assertNotice("新服公告", "new");
		GetAndroidInformationAcitity.maintainServerNotice("maintain");
		assertNotice("维护公告", "maintain");
		GetAndroidInformationAcitity.networkNotice("network");
		assertNotice("网络异常", "network");
	}

	/**
	 * After checking the title and message, the test presses the positive button and idles the
	 * main looper, so the dismissal has taken effect before isShowing is read.
	 */
	private void assertNotice(String title, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle());
		assertEquals(text, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void openEventArmsTheNoticesThatAreOn() throws Exception {
		File events = new File(activity.getCacheDir(), "events.txt");
		// Each "HH:MM label" line is one daily event. The boolean array passed next switches the
		// events on by position, so true,false,true arms 早餐 and 晚餐 but not 午餐.
		Files.write(events.toPath(), "08:00 早餐\n12:00 午餐\n18:30 晚餐\n".getBytes(StandardCharsets.UTF_8));
		long now = System.currentTimeMillis();
		// The delay of 60 is taken as seconds, since the 体力已满 alarm is expected 60000 ms after
		// now.
		activity.openEvent(events.getPath(), 60, new boolean[] {true, false, true});
		Map<String, ScheduledAlarm> alarms = alarms();
		// The TreeMap sorts the labels, so the key list has a fixed order whatever order the
		// alarms were scheduled in.
		assertEquals("[体力已满, 早餐, 晚餐]", alarms.keySet().toString());
		// The one-second tolerance covers the time between reading now and openEvent scheduling
		// the alarm.
		assertEquals(now + 60000, alarms.get("体力已满").triggerAtTime, 1000);
		// An interval of 0 marks a one-shot alarm, while the daily events repeat every
		// INTERVAL_DAY.
		assertEquals(0, alarms.get("体力已满").interval);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get("晚餐").interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms.get("晚餐").triggerAtTime);
		// 18:30 is 18 * 60 + 30 = 1110 minutes into the day, and the alarm's local hour and minute
		// must give that same number.
		assertEquals(18 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// The first trigger must be the next 18:30 after now and at most a day ahead, so a time
		// that has already passed today moves to tomorrow.
		assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);

		// After a second call with delay 0 and a different mask only 午餐 is left. So openEvent
		// drops the earlier alarms, and a delay of 0 arms no 体力已满 alarm.
		activity.openEvent(events.getPath(), 0, new boolean[] {false, true, false});
		assertEquals("[午餐]", alarms().keySet().toString());
	}

	/**
	 * Keys each scheduled alarm by the "text" extra of its pending intent's saved intent. If two
	 * alarms have the same text, only the last one is kept.
	 */
	private Map<String, ScheduledAlarm> alarms() {
		Map<String, ScheduledAlarm> alarms = new TreeMap<String, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			alarms.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("text"), alarm);
		}
		return alarms;
	}

	@Test
	public void anArmedNoticeShowsAsANotification() throws Exception {
		// A missing events file still arms the 体力已满 alarm, with an empty mask.
		activity.openEvent(new File(activity.getCacheDir(), "none.txt").getPath(), 60, new boolean[0]);
		// Sending the pending intent delivers the broadcast. Idling the main looper then runs
		// EventReceiver.onReceive, which posts the notification.
		alarms().get("体力已满").operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("体力已满", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void navigationHiddenAndKeyboardToggled() {
		View decor = activity.getWindow().getDecorView();
		// Visibility is reset to 0 first, so the assertion sees only the flag that hideNavigation
		// sets.
		decor.setSystemUiVisibility(0);
		activity.hideNavigation();
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard's state is read before the call, so the test holds whether showKeyboard
		// shows the keyboard or toggles it.
		boolean shown = shadowOf(keyboard).isSoftInputVisible();
		activity.showKeyboard();
		assertNotEquals(shown, shadowOf(keyboard).isSoftInputVisible());
	}
}
