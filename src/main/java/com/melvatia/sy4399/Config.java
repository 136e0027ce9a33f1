package com.melvatia.sy4399;

/**
* <p>Title: Config</p>
* <p>Description: 游戏配置文件</p>
*/
public class Config {

	/**
	 * Game app id and communication key, public static so any class can overwrite them.
	 */
	public static String CLIENT_ID = "YOUR_CLIENT_ID"; 					// 游戏APPID
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";	// 通信KEY
}
