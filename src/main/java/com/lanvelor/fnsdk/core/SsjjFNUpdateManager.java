/*
 * Runs the preconditions on the caller's thread, then posts the gameId and platformId to the
 * server on a new thread. The answer goes back to the UI thread, where answer() compares versions
 * and may show a dialog. The dialog's buttons call download() or tell the listener that the player
 * cancelled.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's own update check. The FN server answers "/version" with the newest version of this
 * game on this platform: {"versionCode":2,"url":"http://.../game.apk","force":false}. The request
 * runs off the UI thread; the dialog and the listener's answers come on the UI thread.
 */
class SsjjFNUpdateManager {

	/**
	 * The checks run in this order: no mounted external storage answers onNotSDCard, then no
	 * connected active network answers onNetWorkError. Either one returns before any request is
	 * made.
	 */
	static void checkAndUpdateVersion(final Activity activity, final SsjjFNUpdateListener listener) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			listener.onNotSDCard();
			return;
		}
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onNetWorkError();
			return;
		}
		final String data = "gameId=" + FNConfig.fn_gameId + "&platformId=" + FNConfig.fn_platformId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// postData blocks, which is why it runs on a new thread. body is null when the
				// request failed.
				final String body = new NetUtils().postData(data, FNConfig.FN_SERVER_URL + "/version");
				// answer() may show a dialog, so it has to run on the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						answer(activity, body, listener);
					}
				});
			}
		}).start();
	}

	private static void answer(final Activity activity, String body, final SsjjFNUpdateListener listener) {
		if (body == null) {
			listener.onCheckVersionFailure();
			return;
		}
		try {
			JSONObject version = new JSONObject(body);
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// Example: a server versionCode of 3 against an installed 2 shows the dialog, while 2
			// or 1 answers onNotNewVersion.
			if (version.getInt("versionCode") <= versionCode) {
				listener.onNotNewVersion();
				return;
			}
			final String url = version.getString("url");
			// optBoolean gives false when "force" is missing, so the update is then optional.
			final boolean force = version.optBoolean("force");
			// The dialog can't be cancelled, so it closes only through its two buttons, and each
			// button answers the listener.
			new AlertDialog.Builder(activity)
					.setTitle("发现新版本")
					.setMessage(force ? "必须更新到新版本才能继续游戏" : "是否更新到新版本？")
					.setCancelable(false)
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The download is queued before the listener hears of it. A forced
							// update and an optional one report through different methods.
							download(activity, url);
							if (force) {
								listener.onForceUpdateLoading();
							} else {
								listener.onNormalUpdateLoading();
							}
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (force) {
								listener.onCancelForceUpdate();
							} else {
								listener.onCancelNormalUpdate();
							}
						}
					})
					.show();
		} catch (JSONException e) {
			listener.onCheckVersionFailure();
		} catch (Exception e) {
			listener.onException(e.getMessage());
		}
	}

	/**
	 * Android's DownloadManager fetches the APK to external storage; its notification opens the
	 * APK when the download is done.
	 */
	private static void download(Activity activity, String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The APK is saved in this app's external Downloads directory, named after the package
		// with ".apk".
		request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, activity.getPackageName() + ".apk");
		request.setMimeType("application/vnd.android.package-archive");
		// The notification shows during the download and stays after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
