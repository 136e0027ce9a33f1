package com.lanvelor.fnsdk.core;

public class SsjjFNDebugUtils {
	/**
	 * Stops the SDK's log output.
	 */
	public static void closeDebug() {
		LogUtil.isDebug = false;
	}
}
