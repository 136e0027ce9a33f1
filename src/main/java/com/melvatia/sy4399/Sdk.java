/*
 * Base class for SDK wrappers. Subclasses set TAG, log through log(), and can call showMsg from
 * any thread, because it posts the toast to the main looper.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * SDK封装的基类：保存Context，提供日志和Toast提示。
 */
public class Sdk {
	protected Context mContext;
	// 日志标签，由子类设置
	protected String TAG = "SDK";

	public Sdk(Context context) {
		// Kept so toasts shown later on the main thread can use it.
		mContext = context;
	}

	public void log(String msg) {
		Log.i(TAG, msg);
	}

	public void showMsg(String msg) {
		showMsg(msg, Toast.LENGTH_SHORT);
	}

	// Toast只能在UI线程显示，所以不论哪个线程调用都投递到主线程
	public void showMsg(final String msg, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, duration).show();
			}
		});
	}
}
