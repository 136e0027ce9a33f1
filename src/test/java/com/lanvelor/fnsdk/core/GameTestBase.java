package com.lanvelor.fnsdk.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.RenvoLia;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigUC;
import com.lanvelor.fnsdk.server.FNServer;
import com.melvatia.sy4399.GetAndroidInformationAcitity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/**
 * Starts the game as Android does, with a fresh SDK, UC stand-in and FN server for each test, and
 * waits for what reaches Unity and the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected FNServer server;
	protected ActivityController<GetAndroidInformationAcitity> controller;
	protected GetAndroidInformationAcitity activity;

	@Before
	public void startGame() throws Exception {
		RenvoLia.reset();
		SsjjFNSDK.sInstance = null;
		LogUtil.isDebug = true;
		server = new FNServer();
		FNConfig.FN_SERVER_URL = server.getUrl();
		FNConfigUC.BIND_GUEST_SERVER_URL = server.getUrl() + "/bind";
		controller = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What Unity's "driver" has received so far, as "Method: payload". */
	protected String unity() {
		StringBuilder received = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			received.append(item.msg.substring("driver.".length())).append('\n');
		}
		return received.toString();
	}

	/** Runs the UI thread until Unity receives method, and gives its payload. */
	protected String awaitUnity(String method) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
				if (item.msg.startsWith("driver." + method + ": ")) {
					return item.msg.substring(("driver." + method + ": ").length());
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError(method + " never reached Unity; it got:\n" + unity());
	}

	/** Waits for the FN server to take a request holding part, and gives the request. */
	protected String awaitRequest(String part) throws InterruptedException {
		String request;
		while ((request = server.requests.poll(5, TimeUnit.SECONDS)) != null) {
			if (request.contains(part)) {
				return request;
			}
		}
		throw new AssertionError("the FN server got no request with " + part);
	}
}
