/*
 * Builds the app under Robolectric and replays a script of calls against it. run() starts
 * FNServer, points FNConfig's URLs at it, grants the manifest's permissions, prepares the device
 * through DeviceStandIn, and then builds the activity. For each script line, find() picks a public
 * method by name and argument count, convert() turns the text arguments into the parameter types,
 * and the method is invoked. After startup and after each call, settle() advances the main looper.
 * print() then reports new Unity log lines, toasts and dialogs, and its seen-counters carry over
 * between calls.
 */
package com.melvatia.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigUC;
import com.lanvelor.fnsdk.server.FNServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does Unity's part, and no more: starts the FN server stand-in and the game's activity as Android
 * does, then calls the activity's methods by name, one line of the file named by -Dcalls at a time
 * ("method|arg|arg", ints as digits, boolean[] as "true,false"), and prints what reaches Unity's
 * "driver" and each toast and dialog that shows. Run: mvn -q test -Dtest=UnityExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	/**
	 * These count the Unity log entries, toasts and dialogs that print() has already reported.
	 * They only ever grow, so each item is printed once across the whole run.
	 */
	private int mUnitySeen, mToastsSeen, mDialogsSeen;

	@Test
	public void run() throws Exception {
		FNServer server = new FNServer();
		// These are set before the activity is built, so SDK requests made during its startup
		// already go to this server.
		FNConfig.FN_SERVER_URL = server.getUrl();
		FNConfigUC.BIND_GUEST_SERVER_URL = server.getUrl() + "/bind";
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Grants every permission the manifest requests, so permission-checked calls behave as
		// they would on a device where the user allowed them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
				.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Device state is prepared before the activity exists, so the activity's startup already
		// sees the storage card, SIM, network and codec.
		DeviceStandIn.setUp();
		GetAndroidInformationAcitity activity = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup().get();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// The -1 limit keeps trailing empty fields. For example, "setName|" gives one empty
			// argument instead of none.
			String[] parts = line.split("\\|", -1);
			// The argument count chooses among overloads. A name that has no public method with
			// that count throws here.
			Method method = find(parts[0], parts.length - 1);
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) {
				args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
			}
			// Static methods are invoked with no receiver.
			method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
			settle();
		}
		server.stop();
	}

	private static Method find(String name, int count) {
		for (Method method : GetAndroidInformationAcitity.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count) {
				return method;
			}
		}
		throw new IllegalArgumentException("the activity has no public " + name + " taking " + count);
	}

	private static Object convert(Class<?> type, String arg) {
		if (type == int.class) {
			return Integer.parseInt(arg);
		}
		if (type == boolean[].class) {
			String[] values = arg.split(",");
			boolean[] flags = new boolean[values.length];
			for (int i = 0; i < values.length; i++) {
				// Boolean.parseBoolean is true only for "true" in any letter case, so "true, yes"
				// becomes {true, false}.
				flags[i] = Boolean.parseBoolean(values[i].trim());
			}
			return flags;
		}
		return arg;
	}

	/** Runs the UI thread, its clock 100 ms a round, until nothing new shows for a while, printing what does. */
	private void settle() throws InterruptedException {
		// A round that prints resets the count, and the loop then raises it to 1. So settling ends
		// after nine quiet rounds following the last output, or after ten rounds if nothing ever
		// shows.
		for (int quiet = 0; quiet < 10; quiet++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			if (print()) {
				quiet = 0;
			}
			// The real-time pause lets threads outside the looper, such as network requests,
			// progress and post their results.
			Thread.sleep(20);
		}
	}

	private boolean print() {
		boolean printed = false;
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		for (; mUnitySeen < unity.size(); mUnitySeen++, printed = true) {
			System.out.println("  Unity " + unity.get(mUnitySeen).msg);
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; mToastsSeen < toasts.size(); mToastsSeen++, printed = true) {
			System.out.println("  toast: " + shadowOf(toasts.get(mToastsSeen)).getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; mDialogsSeen < dialogs.size(); mDialogsSeen++, printed = true) {
			Dialog dialog = dialogs.get(mDialogsSeen);
			if (dialog instanceof AlertDialog) {
				System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
						+ shadowOf((AlertDialog) dialog).getMessage());
			} else {
				System.out.println("  dialog: " + shadowOf(dialog).getTitle());
			}
		}
		return printed;
	}
}
