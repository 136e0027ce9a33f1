/*
 * openEvent first cancels every alarm it may have set. Unless it was asked only to cancel, it then
 * sets a one-shot alarm for the saved vigour time and a daily alarm for each event switched on in
 * prefs. Events come from the file named by the "eventPath" pref. readEvents returns that file's
 * lines, nextTime turns "HH:mm" into the next such moment, and getNotice builds the broadcast
 * PendingIntent whose request code identifies each alarm.
 */
package com.melvatia.sy4399.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 推送消息：按游戏存的设置（SharedPreferences，名字是包名）设定本地闹钟，
 * 到时由EventReceiver显示通知。
 * 事件文件（UTF-8）一行一个事件，第N行是事件N："HH:mm 文字"。
 */
public class EventManager {
	private static final String TAG = "PopMessage";
	// 体力已满的提醒用请求码0，事件N用N
	private static final int VIGOUR_CODE = 0;

	// cancel为true时只取消已设定的提醒；游戏传false
	public static void openEvent(Context context, boolean cancel) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// 先取消之前设的提醒，关掉的事件就不再提醒
		am.cancel(getNotice(context, VIGOUR_CODE, ""));
		// Counts up from 1 for as long as a "setid"+n key exists, whether its value is true or
		// false.
		for (int n = 1; prefs.contains("setid" + n); n++) {
			am.cancel(getNotice(context, n, ""));
		}
		if (cancel) {
			return;
		}

		// 体力已满
		long vigourTime = prefs.getLong("waitVigourTime", 0);
		// A value of 0 means no vigour time is saved.
		if (vigourTime != 0) {
			// One-shot alarm: it fires once at the saved time and is not repeated.
			am.set(AlarmManager.RTC_WAKEUP, vigourTime, getNotice(context, VIGOUR_CODE, "体力已满"));
		}

		// 打开的事件每天定时提醒
		List<String> events = readEvents(prefs.getString("eventPath", ""));
		for (int i = 0; i < events.size(); i++) {
			// Line i of the file is event i+1, which matches the "setid"+n switches and the
			// request codes.
			int n = i + 1;
			if (!prefs.getBoolean("setid" + n, false)) {
				continue;
			}
			String line = events.get(i);
			try {
				// Example: "08:30 Arena opens" gives space 5, hour 8, minute 30 and text "Arena
				// opens". A line with no space or with bad digits throws and is skipped.
				int space = line.indexOf(' ');
				String[] hm = line.substring(0, space).split(":");
				long time = nextTime(Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim()));
				String text = line.substring(space + 1);
				// Repeats every day from the first time, replacing any alarm that has the same
				// request code.
				am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, getNotice(context, n, text));
				Log.i(TAG, "event " + n + " at " + time + ": " + text);
			} catch (RuntimeException e) {
				Log.w(TAG, "bad event line " + n + ": " + line);
			}
		}
	}

	// 今天或明天的 hour:minute
	private static long nextTime(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Example: at 21:00, 08:00 has passed and moves to tomorrow, while 22:00 stays today. A
		// time equal to now also moves to tomorrow.
		if (c.getTimeInMillis() <= System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	// 读事件文件，读不到就是没有事件
	private static List<String> readEvents(String path) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "can't read event file " + path + ": " + e.getMessage());
			// A read failure partway through drops the lines already read, so a partial file
			// yields no events.
			lines.clear();
		}
		return lines;
	}

	private static PendingIntent getNotice(Context context, int requestCode, String text) {
		Intent intent = new Intent(context, EventReceiver.class);
		intent.putExtra(EventReceiver.EXTRA_TEXT, text);
		intent.putExtra(EventReceiver.EXTRA_ID, requestCode);
		// FLAG_UPDATE_CURRENT puts the new text into an existing PendingIntent with this code.
		// FLAG_IMMUTABLE keeps others from changing the intent.
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
