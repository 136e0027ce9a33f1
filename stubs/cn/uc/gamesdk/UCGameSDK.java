/*
 * Stand-in for the UC game SDK's entry point: a sign-in and billing service that can't be had
 * here. Every sign-in is a guest session with a fresh sid; the outcome of login, pay and the exit
 * dialog is read from public fields that a test may set, and everything the game hands over is
 * kept in public fields for a test to read. reset() starts over with a new shared instance.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UCGameSDK {
	private static volatile UCGameSDK sdk = new UCGameSDK();

	/** The code login answers; anything but 0 (e.g. -600 window closed, -10, -2) fails at once. */
	public int loginCode = 0;
	/** The code pay answers for a signed-in user: -500 unpaid, 0 paid. */
	public int payCode = -500;
	/** The code the exit dialog answers: -702 exit, -703 cancel. */
	public int exitCode = -702;

	public IUCBindGuest bindOperation;
	public PaymentInfo payment;
	public boolean floatButtonCreated;
	public boolean floatButtonVisible;
	public final Map<String, JSONObject> extendData = new HashMap<String, JSONObject>();
	/** zoneName, roleId, roleName from the last notifyZone. */
	public String[] zone;

	private UCCallbackListener<String> logoutListener;
	// The signed-in session's sid; null while nobody is signed in.
	private volatile String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public static void reset() {
		sdk = new UCGameSDK();
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("callback listener is null");
		}
	}

	public void setBindOperation(IUCBindGuest bindOperation) {
		this.bindOperation = bindOperation;
	}

	/** The stand-in shows no pages of its own, so the orientation changes nothing. */
	public void setOrientation(UCOrientation orientation) {
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debug,
			GameParamInfo gameParamInfo, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(0, "初始化成功");
	}

	/**
	 * Binds the new guest sid on a background thread (the bind operation posts to a server), then
	 * answers on the activity's UI thread.
	 */
	public void login(final Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (loginCode != 0) {
			listener.callback(loginCode, "登录失败");
			return;
		}
		final String newSid = UUID.randomUUID().toString();
		final IUCBindGuest bind = bindOperation;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (bind != null) {
					bind.bind(newSid);
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sid = newSid;
						listener.callback(0, newSid);
					}
				});
			}
		}).start();
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		if (sid == null) {
			logoutListener.callback(-11, "未登录");
			return;
		}
		sid = null;
		logoutListener.callback(0, "退出成功");
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (sid == null) {
			listener.callback(-11, "未登录");
		} else {
			listener.callback(0, "个人中心已关闭");
		}
	}

	public void enterUI(Activity activity, String page, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (sid == null) {
			listener.callback(-11, "未登录");
		} else {
			listener.callback(0, page + "页面已关闭");
		}
	}

	public void pay(Activity activity, PaymentInfo paymentInfo,
			UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		payment = paymentInfo;
		listener.callback(sid == null ? -11 : payCode, null);
	}

	/**
	 * The caller does not catch UCCallbackListenerNullException here, so a null listener is
	 * simply not answered.
	 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		if (listener != null) {
			listener.callback(exitCode, exitCode == -703 ? "继续游戏" : "退出游戏");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (activity == null) {
			throw new UCFloatButtonCreateException("no activity to put the float button on");
		}
		floatButtonCreated = true;
	}

	/** Only a created button can be shown. */
	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonVisible = floatButtonCreated && visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonVisible = false;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData.put(type, data);
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		zone = new String[] { zoneName, roleId, roleName };
	}
}
