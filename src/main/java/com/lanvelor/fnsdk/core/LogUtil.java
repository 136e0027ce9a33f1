package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * The SDK's log. It writes until SsjjFNDebugUtils.closeDebug() is called.
 */
public class LogUtil {
	static boolean isDebug = true;

	public static void i(String msg) {
		if (isDebug) {
			Log.i("FNSDK", msg);
		}
	}
}
