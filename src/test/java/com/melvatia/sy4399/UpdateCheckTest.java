/*
 * Robolectric tests of AutoUpdate_FN's version check. Each test sets the FN server's answer, or
 * takes away the storage, the network or a valid server URL. It then runs the check and waits for
 * the Unity message that names the outcome. When a newer version is offered, the test waits for
 * the update dialog, presses a button, and checks the queued download or the cancel message.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.lanvelor.fnsdk.core.GameTestBase;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** AutoUpdate_FN: the SDK's own update check against the FN server. */
public class UpdateCheckTest extends GameTestBase {
	/** Runs the UI thread until a dialog shows (init's progress dialog is gone by then). */
	private AlertDialog awaitUpdateDialog() throws InterruptedException {
		// Polls up to 500 times, idling the main looper and sleeping 10 ms each time, about five
		// seconds in all. If no dialog shows, it returns the latest dialog anyway, and the
		// caller's message check then fails.
		for (int i = 0; i < 500 && !ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionDownloadsOnUpdate() throws Exception {
		// versionCode 2 is newer than the installed app, while the 1 in noNewerVersion is not.
		server.versionCode = 2;
		server.apkUrl = "http://localhost/game-2.apk";
		activity.AutoUpdate_FN();
		AlertDialog dialog = awaitUpdateDialog();
		assertEquals("是否更新到新版本？", shadowOf(dialog).getMessage());
		// Accepting queues the APK with DownloadManager and tells Unity NormalUpdateLoading with
		// an empty payload.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("", awaitUnity("NormalUpdateLoading"));
		Cursor download = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		assertTrue(download.moveToFirst());
		assertEquals("http://localhost/game-2.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
		// The version request carries FNConfig's game and platform ids.
		assertTrue(awaitRequest("/version").endsWith("gameId=" + FNConfig.fn_gameId + "&platformId=" + FNConfig.fn_platformId));
	}

	@Test
	public void forcedUpdateCancelled() throws Exception {
		server.versionCode = 2;
		// A forced update offers only the choice to update or to leave; its negative button tells
		// Unity CancelForceUpdate.
		server.force = true;
		activity.AutoUpdate_FN();
		AlertDialog dialog = awaitUpdateDialog();
		assertEquals("必须更新到新版本才能继续游戏", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitUnity("CancelForceUpdate");
	}

	@Test
	public void noNewerVersion() throws Exception {
		server.versionCode = 1;
		activity.AutoUpdate_FN();
		awaitUnity("NotNewVersion");
	}

	@Test
	public void noSdCard() throws Exception {
		// Without external storage the check stops with NotSDCard before it asks the server.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.AutoUpdate_FN();
		awaitUnity("NotSDCard");
	}

	@Test
	public void noNetwork() throws Exception {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.AutoUpdate_FN();
		awaitUnity("NetWorkError");
	}

	@Test
	public void badAnswer() throws Exception {
		// A path the server doesn't serve gives no usable answer, which reaches Unity as
		// CheckVersionFailure.
		FNConfig.FN_SERVER_URL = server.getUrl() + "/none";
		activity.AutoUpdate_FN();
		awaitUnity("CheckVersionFailure");
	}
}
