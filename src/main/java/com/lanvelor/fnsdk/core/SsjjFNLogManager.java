package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.NetUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the game's events to the FN server (FNConfig.FN_SERVER_URL + "/log"), each as a form with
 * the event's name, its values and FNConfig's game and platform ids. Requests run one after another
 * on one thread, never on the UI thread.
 */
public class SsjjFNLogManager {
	private static SsjjFNLogManager sInstance;
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	public static synchronized SsjjFNLogManager getInstance() {
		if (sInstance == null) {
			sInstance = new SsjjFNLogManager();
		}
		return sInstance;
	}

	public void logAppOpen(Context context) {
		send("appOpen", "pkg", context.getPackageName());
	}

	public void logBeforeLogin() {
		send("beforeLogin");
	}

	public void logLoginFinish(String uid) {
		send("loginFinish", "uid", uid);
	}

	public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
		send("selectServer", "roleLevel", roleLevel, "uid", uid, "userName", userName, "serverId", serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		send("createRole", "roleName", roleName, "uid", uid, "serverId", serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		send("roleLevel", "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
	}

	/**
	 * Asks the FN server for a new order id and waits for its answer, so the listener has been
	 * called when this returns.
	 */
	public void getOrderId(String uid, String serverId, String price, SsjjFNOrderListener listener) {
		Bundle values = new Bundle();
		try {
			String body = mExecutor.submit(post("/order", form("order", "uid", uid, "serverId", serverId, "price", price))).get();
			values.putString("orderId", new JSONObject(body).getString("orderId"));
		} catch (Exception e) {
			listener.onException(new SsjjFNException("获取订单号失败:" + e));
			return;
		}
		listener.onCompleted(values);
	}

	private void send(String event, String... values) {
		mExecutor.submit(post("/log", form(event, values)));
	}

	private Callable<String> post(final String path, final String data) {
		return new Callable<String>() {
			@Override
			public String call() {
				return new NetUtils().postData(data, FNConfig.FN_SERVER_URL + path);
			}
		};
	}

	private static String form(String event, String... values) {
		StringBuilder data = new StringBuilder("event=" + event + "&gameId=" + encode(FNConfig.fn_gameId)
				+ "&platformId=" + encode(FNConfig.fn_platformId));
		for (int i = 0; i + 1 < values.length; i += 2) {
			data.append('&').append(values[i]).append('=').append(encode(values[i + 1]));
		}
		return data.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
