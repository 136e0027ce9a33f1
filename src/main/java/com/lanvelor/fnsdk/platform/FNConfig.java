package com.lanvelor.fnsdk.platform;

/**
 * Values the SDK shares. The fn_ fields are set by the channel adapter's constructor.
 */
public class FNConfig {
	public static String fn_gameId = "";
	public static String fn_platformId = "";
	public static String fn_platformTag = "";
	public static String FN_SERVER_URL = "";//蜂鸟服务器地址
}
