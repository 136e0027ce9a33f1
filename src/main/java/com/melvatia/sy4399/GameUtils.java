/*
 * Static helpers that read memory figures from ActivityManager, put text on the clipboard, and
 * show titled notice dialogs. The four notice methods differ only in their title, and all of them
 * go through showAlert. showAlert needs UnityPlayer.currentActivity to be set, and it can be
 * called from any thread because it posts the dialog to that activity's UI thread.
 */
package com.melvatia.sy4399;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Debug;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class GameUtils {

	//系统给本应用的堆内存上限（MB）
	public static int getApiMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// This is the per-app heap limit in MB as the system reports it, not current use.
		return am.getMemoryClass();
	}

	//系统当前可用内存（MB）
	public static long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, and integer division truncates. For example, 1,610,612,735 bytes
		// gives 1535 MB.
		return mi.availMem / (1024 * 1024);
	}

	//本应用的进程和内存，"进程名:pid:总PSS(KB);..."
	public static String getProcessesMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// With no process list, the result is an empty string rather than null.
		if (processes == null) {
			return "";
		}
		int[] pids = new int[processes.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = processes.get(i).pid;
		}
		// A single call covers all pids, and entry i belongs to pids[i]. That is what lets the
		// loop pair names with sizes by index.
		Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(pids);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pids.length; i++) {
			// 拿不到某个进程的内存信息时记0
			int pss = (memInfos != null && memInfos[i] != null) ? memInfos[i].getTotalPss() : 0;
			// Example entry: "game:1234:51200;". Every entry ends with ';', including the last
			// one.
			sb.append(processes.get(i).processName).append(":").append(pids[i]).append(":").append(pss).append(";");
		}
		return sb.toString();
	}

	//文字复制到剪贴板
	public static void CopyTextToPhone(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the current primary clip. "text" is only the clip's label.
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static void unityBugAlert(String text) {
		showAlert("游戏异常", text);
	}

	public static void newServerNotice(String text) {
		showAlert("新服公告", text);
	}

	public static void maintainServerNotice(String text) {
		showAlert("维护公告", text);
	}

	public static void networkNotice(String text) {
		showAlert("网络异常", text);
	}

	// 在游戏Activity的UI线程弹出对话框，"确定"关闭
	private static void showAlert(final String title, final String text) {
		// currentActivity is read on the calling thread before posting, so if it is null the call
		// fails here.
		final Activity activity = UnityPlayer.currentActivity;
		// Dialogs need the UI thread, so callers on other threads can use these notice methods
		// directly.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(text)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
			}
		});
	}
}
