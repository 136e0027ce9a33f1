/*
 * Turns an alarm's broadcast into a notification. onReceive reads the text and id extras, makes
 * sure the "event" channel exists, and posts the text with the app's label as its title. The id is
 * also the notification id, so a later broadcast with the same id replaces the earlier
 * notification instead of adding one.
 */
package com.melvatia.sy4399.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 提醒时间到了，把文字显示成通知。
 */
public class EventReceiver extends BroadcastReceiver {
	public static final String EXTRA_TEXT = "text";
	// 通知id，即闹钟的请求码
	public static final String EXTRA_ID = "id";
	public static final String CHANNEL_ID = "event";

	@Override
	public void onReceive(Context context, Intent intent) {
		String text = intent.getStringExtra(EXTRA_TEXT);
		// A missing id falls back to 0, so every intent without one shares a single notification.
		int id = intent.getIntExtra(EXTRA_ID, 0);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 重复创建同一个channel不会有影响
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "游戏提醒", NotificationManager.IMPORTANCE_DEFAULT));
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(text)
				.build();
		nm.notify(id, notification);
	}
}
