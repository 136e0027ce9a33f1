/*
 * Static settings for the UC channel: FNAdapterUC copies the FN ids into FNConfig and reads the UC
 * init parameters, feature switches and orientation.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigUC {
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	public static String fn_platformId = "5";
	public static String fn_platformTag = "uc";
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static String BIND_GUEST_SERVER_URL = "";//游客绑定服务器地址
	public static boolean DEBUG_MODE = false;
	public static boolean SUPPORT_CHARGE_HISTORY = true;
	public static boolean SHOW_CHANGE_ACCOUNT = false;
	/**
	 * FNAdapterUC checks only for 1.
	 */
	public static int SCREEN_ORIENTATION = 1;// 横屏：1。竖屏：2.
}
