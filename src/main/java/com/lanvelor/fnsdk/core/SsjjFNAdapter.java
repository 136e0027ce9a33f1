/*
 * Gives every adapter call a default, so a channel subclass overrides only what it supports.
 * Lifecycle, account and logging calls are no-ops, isSurportFunc reports every function as
 * unsupported, and checkAndUpdateVersion hands off to SsjjFNUpdateManager. isIn lets subclasses,
 * and SsjjFNSpecialAdapter through its own isIn, answer capability queries by comparing a name
 * against a fixed set.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * Base of the channel adapters. What a channel doesn't override does nothing, except
 * checkAndUpdateVersion, which runs the SDK's own update check.
 */
public class SsjjFNAdapter {
	/**
	 * The base init calls neither of initListener's methods. Only an overriding channel reports
	 * onSucceed or onFailed.
	 */
	public void init(Activity activity, SsjjFNInitListener initListener) {}
	public void onStart() {}
	public void onResume() {}
	public void onRestart() {}
	public void onPause() {}
	public void onStop() {}
	public void onDestroy() {}
	public void onNewIntent(Intent intent) {}
	public void login(Activity activity) {}
	public void switchUser(Activity activity) {}
	public void logout(Activity activity) {}
	public void setUserListener(SsjjFNUserListener listener) {}
	public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {}
	public void showUserCenter(Activity activity) {}
	public void showGameCenter(Activity activity) {}
	public void showFloatBar(Activity activity) {}
	public void hideFloatBar(Activity activity) {}
	public void exit(SsjjFNExitListener listener) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void logLoginFinish(String userId) {}
	public void logSelectServer(String roleLevel, String userName, String serverId) {}
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {}
	public void logRoleLevel(String roleLevel, String serverId) {}
	public void showBBS(Activity activity) {}
	public void logEnterGame(String roleId, String roleName, String level, String serverId, String serverName) {}
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {}

	/**
	 * Returns false for every name, so no optional function counts as supported unless a channel
	 * overrides this.
	 */
	public boolean isSurportFunc(String func) {
		return false;
	}

	/**
	 * The one default with behaviour: it runs the SDK's storage, network and server version check
	 * and reports through updateListener.
	 */
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener updateListener) {
		SsjjFNUpdateManager.checkAndUpdateVersion(activity, updateListener);
	}

	/**
	 * True when s is one of the names given.
	 */
	protected static boolean isIn(String s, String... names) {
		// Compares with name.equals(s), so a null s gives false, and so does an empty names list.
		// Example: isIn("logout", "switchUser", "logout") returns true.
		for (String name : names) {
			if (name.equals(s)) {
				return true;
			}
		}
		return false;
	}
}
