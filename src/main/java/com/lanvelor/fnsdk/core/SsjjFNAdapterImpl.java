/*
 * Wraps another SsjjFNAdapter and forwards each overridden call to it, writing a LogUtil line with
 * the method name and most arguments before the forward. setSsjjFNAdapter must run before any
 * other method, because each forward uses the wrapped adapter without a null check. The only added
 * logic is in pay, which shows an on-screen warning when the user ID is missing. Results, such as
 * the boolean from isSurportFunc, come straight from the wrapped adapter.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

class SsjjFNAdapterImpl extends SsjjFNAdapter {
	/**
	 * The adapter that receives every forwarded call; it stays null until setSsjjFNAdapter runs,
	 * so any forward before then throws NullPointerException.
	 */
	private SsjjFNAdapter mSsjjFNAdapter = null;

	/**
	 * Replaces the target outright: a later call redirects all subsequent forwards, and passing
	 * null returns the wrapper to its unusable starting state.
	 */
	public void setSsjjFNAdapter(SsjjFNAdapter adapter) {
		mSsjjFNAdapter = adapter;
	}

	public SsjjFNAdapter getSsjjFNAdapter() {
		return mSsjjFNAdapter;
	}

	@Override
	public void init(final Activity activity, SsjjFNInitListener initListener) {
		LogUtil.i("init");
		mSsjjFNAdapter.init(activity, initListener);
	}

	@Override
	public void onStart() {
		LogUtil.i("onStart");
		mSsjjFNAdapter.onStart();
	}

	@Override
	public void onResume() {
		LogUtil.i("onResume");
		mSsjjFNAdapter.onResume();
	}

	@Override
	public void onRestart() {
		LogUtil.i("onRestart");
		mSsjjFNAdapter.onRestart();
	}

	@Override
	public void onPause() {
		LogUtil.i("onPause");
		mSsjjFNAdapter.onPause();
	}

	@Override
	public void onStop() {
		LogUtil.i("onStop");
		mSsjjFNAdapter.onStop();
	}

	@Override
	public void onDestroy() {
		LogUtil.i("onDestroy");
		mSsjjFNAdapter.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtil.i("onNewIntent, " + intent);
		mSsjjFNAdapter.onNewIntent(intent);
	}

	@Override
	public void login(final Activity activity) {
		LogUtil.i("login");
		mSsjjFNAdapter.login(activity);
	}

	@Override
	public void switchUser(final Activity activity) {
		LogUtil.i("switchUser");
		mSsjjFNAdapter.switchUser(activity);
	}

	@Override
	public void logout(final Activity activity) {
		LogUtil.i("logout");
		mSsjjFNAdapter.logout(activity);
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		LogUtil.i("setUserListener");
		mSsjjFNAdapter.setUserListener(listener);
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		LogUtil.i("pay, " + productInfo);
		// Treats a null product, a null uid or a uid of only whitespace as missing; for example "
		// " trims to length 0 and counts as missing.
		if(productInfo == null || productInfo.uid == null || productInfo.uid.trim().length() == 0) {
			// The toast is posted through runOnUiThread so that it can be shown from whatever
			// thread pay is called on. It is only a notice, and control still falls through to the
			// forward below.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "用户ID为空", Toast.LENGTH_SHORT).show();
				}
			});
		}

		// Reached whether or not the uid was missing, so the wrapped adapter gets the product
		// exactly as passed, null included.
		mSsjjFNAdapter.pay(activity, productInfo, listener);
	}

	@Override
	public void showUserCenter(Activity activity) {
		LogUtil.i("showUserCenter");
		mSsjjFNAdapter.showUserCenter(activity);
	}

	@Override
	public void showGameCenter(Activity activity) {
		LogUtil.i("showGameCenter");
		mSsjjFNAdapter.showGameCenter(activity);
	}

	@Override
	public void showFloatBar(Activity activity) {
		LogUtil.i("showFloatBar");
		mSsjjFNAdapter.showFloatBar(activity);
	}

	@Override
	public void hideFloatBar(Activity activity) {
		LogUtil.i("hideFloatBar");
		mSsjjFNAdapter.hideFloatBar(activity);
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		LogUtil.i("exit");
		mSsjjFNAdapter.exit(listener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("onActivityResult, " + requestCode + ", " + resultCode + ", " + data);
		mSsjjFNAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isSurportFunc(String func) {
		// Unlike the other forwards, this one writes no log line.
		return mSsjjFNAdapter.isSurportFunc(func);
	}

	@Override
	public void logLoginFinish(String userId) {
		LogUtil.i("logLoginFinish, " + userId);
		mSsjjFNAdapter.logLoginFinish(userId);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		LogUtil.i("logSelectServer, " + roleLevel + ", " + userName + ", " + serverId);
		mSsjjFNAdapter.logSelectServer(roleLevel, userName, serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		// roleId is left out of the log line but is still passed on.
		LogUtil.i("logCreateRole, " + roleName + ", " + serverId + ", " + serverName);
		mSsjjFNAdapter.logCreateRole(roleId, roleName, serverId, serverName);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		LogUtil.i("logRoleLevel, " + roleLevel + ", " + serverId);
		mSsjjFNAdapter.logRoleLevel(roleLevel, serverId);
	}

	@Override
	public void checkAndUpdateVersion(Activity activity,
			SsjjFNUpdateListener updateListener) {
		LogUtil.i("checkAndUpdateVersion");
		mSsjjFNAdapter.checkAndUpdateVersion(activity, updateListener);
	}

	@Override
	public void showBBS(Activity activity) {
		LogUtil.i("showBBS");
		mSsjjFNAdapter.showBBS(activity);
	}

	@Override
	public void logEnterGame(String roleId, String roleName, String level, String serverId, String serverName) {
		LogUtil.i("logEnterGame, " + roleId + ", " + roleName + ", " + level + ", " + serverId + ", " + serverName);
		mSsjjFNAdapter.logEnterGame(roleId, roleName, level, serverId, serverName);
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		LogUtil.i("showPlatformExitDialog");
		mSsjjFNAdapter.showPlatformExitDialog(listener);
	}
}
