/*
 * Reads device, network, display and build values for the game, all as strings. Methods that make
 * permission-guarded TelephonyManager calls catch SecurityException. getDeviceID falls back from
 * the telephony id to Settings.Secure.ANDROID_ID, and missing values become "unavailable". The
 * Build getters and getOSName take no Context.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息。系统拒绝提供的值不抛异常：退回系统给的值，或者返回"unavailable"。
 */
public class PhoneTools {
	private static final String UNAVAILABLE = "unavailable";

	//设备id：IMEI，拿不到时（Android 10+ 会抛SecurityException）用ANDROID_ID
	public static String getDeviceID(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			// 系统不给IMEI
		}
		// An empty id also falls back, not only a null one.
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? UNAVAILABLE : id;
	}

	//IMSI
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			// A null result and a refused permission both give "unavailable".
			return imsi == null ? UNAVAILABLE : imsi;
		} catch (SecurityException e) {
			return UNAVAILABLE;
		}
	}

	//运营商名称，没有SIM卡时为""
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm.getSimOperatorName();
		return name == null ? UNAVAILABLE : name;
	}

	//网络类型，如"WIFI"、"MOBILE"；没有连接时为"none"
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives "none", which is distinct from "unavailable": that means a
		// network whose type name is null.
		if (info == null) {
			return "none";
		}
		String type = info.getTypeName();
		return type == null ? UNAVAILABLE : type;
	}

	//Wifi的MAC地址（Android 6+ 系统只给 02:00:00:00:00:00）
	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// wm is null when the service is absent. That case, a missing connection and a missing MAC
		// all give "unavailable".
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return UNAVAILABLE;
		}
		return info.getMacAddress();
	}

	//屏幕宽高（像素），"宽|高"
	public static String getWeithAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: "1080|2340". The values are pixels in the current orientation.
		return dm.widthPixels + "|" + dm.heightPixels;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	//manifest里的versionName
	public static String getAppVersion(Context context) {
		try {
			// If the package lookup fails, the result is "unavailable" instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return UNAVAILABLE;
		}
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getOSName() {
		return "Android";
	}
}
