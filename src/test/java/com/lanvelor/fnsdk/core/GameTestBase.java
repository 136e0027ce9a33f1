package com.lanvelor.fnsdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigUC;
import com.lanvelor.fnsdk.server.FNServer;
import com.melvatia.sy4399.DeviceStandIn;
import com.melvatia.sy4399.GetAndroidInformationAcitity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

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
		UCGameSDK.reset();
		SsjjFNSDK.sInstance = null;
		LogUtil.isDebug = true;
		server = new FNServer();
		FNConfig.FN_SERVER_URL = server.getUrl();
		FNConfigUC.BIND_GUEST_SERVER_URL = server.getUrl() + "/bind";
		DeviceStandIn.setUp();
		controller = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup();
		activity = controller.get();
		// the game closes the SDK's log; the tests read it
		LogUtil.isDebug = true;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What was logged under tag, a line each; Unity's "driver" gets "driver.Method: payload". */
	protected static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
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
		throw new AssertionError(method + " never reached Unity; it got:\n" + log("Unity"));
	}

	/** Waits for the FN server to take a request holding part, and gives the request. */
	protected String awaitRequest(String part) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			for (String request : new ArrayList<String>(server.requests)) {
				if (request.contains(part)) {
					return request;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the FN server got no request with " + part + ": " + server.requests);
	}

	protected void login() throws InterruptedException {
		activity.Login_FN();
		awaitUnity("LoginComplete");
	}
}
