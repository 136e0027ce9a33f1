/*
 * Robolectric tests of the FN SDK path, from the activity's *_FN calls down to UCGameSDK.
 * UCGameSDK's public fields set what login, pay and the exit dialog answer, and they record what
 * the game hands over. Each test sets a code, calls the activity, and then reads those fields, the
 * SDK's logs under tags such as "SDK_FN" and "FNSDK", the Unity log, or the requests the FN server
 * received. Login answers from another thread, so a test that needs a session first calls login(),
 * which waits for LoginComplete.
 */
package com.melvatia.sy4399;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.IUCBindGuest;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.lanvelor.fnsdk.core.GameTestBase;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigUC;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The FN SDK, from Unity's calls on the activity through the UC channel. */
public class SdkFengniaoTest extends GameTestBase {
	@Test
	public void startMakesTheSdksAndInitialisesUc() throws Exception {
		// Startup creates the speech SDK before the FN SDK. The FN SDK then reports an appOpen
		// event, carrying the package name, to the FN server.
		assertTrue(log("SDK").contains("initSdk sdkSpeech\ninitSdk sdkFengniao\n"));
		assertTrue(awaitRequest("event=appOpen").contains("&pkg=com.melvatia.sy4399"));
		// By the end of setup the init dialog is gone and UC's float button is shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(UCGameSDK.defaultSDK().floatButtonVisible);
		assertTrue(log("SDK_FN").contains("初始化成功"));
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyEndsRecognition() throws Exception {
		// A talk is started before the lifecycle runs, so destroy has a recognition to end; a
		// stopTalk after destroy must then send nothing to Unity.
		activity.startTalk(new File(activity.getCacheDir(), "talk").getPath());
		// restart() runs onRestart and then onStart before onResume, which is the order the log
		// must show.
		controller.pause().stop().restart().resume();
		activity.onActivityResult(1, 2, null);
		controller.pause().stop().destroy();
		activity.stopTalk();
		assertTrue(log("FNSDK").endsWith("onPause\nonStop\nonRestart\nonStart\nonResume\n"
				+ "onActivityResult, 1, 2, null\nonPause\nonStop\nonDestroy\n"));
		assertEquals("", log("Unity"));
	}

	@Test
	public void loginSendsTheUcSessionToUnity() throws Exception {
		login();
		// LoginComplete's payload is split on '$'. The first five fields are empty or "0", and the
		// sixth is JSON holding UC's sid and the FN platform and game ids.
		String[] user = awaitUnity("LoginComplete").split("\\$");
		assertEquals(Arrays.asList("", "0", "", "", "0"), Arrays.asList(user).subList(0, 5));
		JSONObject ext = new JSONObject(user[5]);
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals(sid, ext.getString("sid"));
		assertEquals(FNConfigUC.fn_platformId, ext.getString("fnpid"));
		assertEquals(FNConfigUC.fn_gameId, ext.getString("fngid"));
		// beforeLogin goes to the FN server, and the new sid is posted to the bind URL, which the
		// server records as "/bind <sid>".
		awaitRequest("event=beforeLogin");
		awaitRequest("/bind " + sid);
	}

	@Test
	public void loginCodes() throws Exception {
		// -600, the closed-window code, reaches Unity as LoginCancel, while -10 reaches it as
		// LoginError carrying UC's text.
		UCGameSDK.defaultSDK().loginCode = -600;
		activity.Login_FN();
		awaitUnity("LoginCancel");
		UCGameSDK.defaultSDK().loginCode = -10;
		activity.Login_FN();
		assertEquals("登录失败", awaitUnity("LoginError"));
		UCGameSDK.defaultSDK().loginCode = 0;
		login();
		// closing the login window after a login is no cancel
		UCGameSDK.defaultSDK().loginCode = -600;
		activity.Login_FN();
		// Splitting on LoginCancel gives one more piece than there are matches, so a result of 1
		// means only the first cancel was reported.
		assertEquals(1, log("Unity").split("LoginCancel").length - 1);
	}

	@Test
	public void logoutReachesTheUserListener() throws Exception {
		// With no session, UC answers -11 and the SDK logs a logout error. After login the logout
		// succeeds and clears the sid.
		activity.Logout_FN();
		assertTrue(log("SDK_FN").contains("注销异常:未登录"));
		login();
		activity.Logout_FN();
		assertTrue(log("SDK_FN").contains("蜂鸟SDK--注销成功"));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void gameEventsReachTheFnServerWithTheLoginUid() throws Exception {
		// The uid given here is carried by every later event request.
		activity.LoginFinish_FN("u7");
		activity.LoginServerLog_FN("3", "hero", "s1");
		activity.CreateRoleLog_FN("r1", "hero", "s1", "zone1");
		activity.RoleLevelLog_FN("4", "s1");
		// Each request ends with the game and platform ids, followed by the event's own fields in
		// a fixed order.
		String ids = "gameId=" + FNConfigUC.fn_gameId + "&platformId=" + FNConfigUC.fn_platformId;
		assertTrue(awaitRequest("event=loginFinish").endsWith(ids + "&uid=u7"));
		assertTrue(awaitRequest("event=selectServer").endsWith(ids + "&roleLevel=3&uid=u7&userName=hero&serverId=s1"));
		assertTrue(awaitRequest("event=createRole").endsWith(ids + "&roleName=hero&uid=u7&serverId=s1"));
		assertTrue(awaitRequest("event=roleLevel").endsWith(ids + "&roleLevel=4&uid=u7&serverId=s1"));
		// createRole also hands UC the zone name, through submitExtendData under "createGameRole".
		assertEquals("zone1", UCGameSDK.defaultSDK().extendData.get("createGameRole").getString("zoneName"));
	}

	@Test
	public void enterGameGivesUcTheRoleAndZone() throws Exception {
		// The role is submitted as "loginGameRole", with the level as roleLevel and the server as
		// zoneId. notifyZone also gets the zone, the role id and the role name.
		activity.EnterGameLog_FN("r1", "hero", "9", "s1", "zone1");
		JSONObject role = UCGameSDK.defaultSDK().extendData.get("loginGameRole");
		assertEquals("9", role.getString("roleLevel"));
		assertEquals("s1", role.getString("zoneId"));
		assertArrayEquals(new String[] {"zone1", "r1", "hero"}, UCGameSDK.defaultSDK().zone);
	}

	@Test
	public void payGivesUcTheAmountRoleAndThisPaysOrderId() throws Exception {
		login();
		// The role level 3 becomes UC's grade and the price 6 becomes UC's amount. customInfo is
		// the order id: a counter, "_", the uid, "SSJJ" and the extra info.
		activity.Pay_FN("s1", "u7", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "info");
		PaymentInfo payment = UCGameSDK.defaultSDK().payment;
		assertEquals(6f, payment.amount, 0f);
		assertEquals("r1", payment.roleId);
		assertEquals("3", payment.grade);
		assertEquals("1_u7SSJJinfo", payment.customInfo);
		// payCode defaults to -500, which the SDK logs as a cancelled order.
		assertTrue(log("SDK_FN").endsWith("订单取消 \n"));
		assertTrue(awaitRequest("/order").endsWith("&uid=u7&serverId=s1&price=6"));
		activity.Pay_FN("s1", "u7", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "again");
		// The second order's prefix is 2, so the prefix counts orders rather than echoing the
		// argument 1.
		assertEquals("2_u7SSJJagain", UCGameSDK.defaultSDK().payment.customInfo);
		// a library caller's price may have cents; UC answers nothing here, so no listener is needed
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "u7";
		product.price = "6.5";
		UCGameSDK.defaultSDK().payCode = 1;
		// Calling the SDK directly with a product price of "6.5" keeps the fraction in UC's
		// amount.
		SsjjFNSDK.getInstance().pay(activity, product, null);
		assertEquals(6.5f, UCGameSDK.defaultSDK().payment.amount, 0f);
	}

	@Test
	public void payOutcomes() throws Exception {
		// Before login UC answers -11, which is logged as not logged in. After login, payCode 0 is
		// logged as a success.
		activity.Pay_FN("s1", "u7", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "info");
		assertTrue(log("SDK_FN").endsWith("订单失败:未成功登录\n"));
		login();
		UCGameSDK.defaultSDK().payCode = 0;
		activity.Pay_FN("s1", "u7", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "info");
		assertTrue(log("SDK_FN").endsWith("订单成功\n"));
		// A blank uid is refused with a toast on the UI thread, which is why the main looper is
		// idled before the toast is read.
		activity.Pay_FN("s1", " ", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "info");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户ID为空", ShadowToast.getTextOfLatestToast());
		// Pointing the FN server URL at a path it doesn't serve makes the order-id request fail.
		FNConfig.FN_SERVER_URL = server.getUrl() + "/none";
		activity.Pay_FN("s1", "u7", "r1", "hero", 3, 60, "gems", "60 gems", 1, 6, "lost");
		assertTrue(log("mFNSDKOrderId").contains("获取订单号失败"));
		// without its own order id the pay fails, and UC gets no earlier order's id
		assertTrue(log("SDK_FN").contains("订单失败:获取订单号失败"));
		assertFalse(UCGameSDK.defaultSDK().payment.customInfo.endsWith("lost"));
	}

	@Test
	public void isSupportFuncAnswersForEachType() {
		// Each type n is answered as "n=1" or "n=0"; here types 1, 2, 6 and 7 are supported.
		for (int n = 1; n <= 8; n++) {
			activity.IsSupportFunc_FN("" + n);
		}
		String[] answers = {"1=1", "2=1", "3=0", "4=0", "5=0", "6=1", "7=1", "8=0"};
		assertEquals("driver.ReceiveFuncSupport: " + String.join("\ndriver.ReceiveFuncSupport: ", answers) + "\n", log("Unity"));
	}

	@Test
	public void userCenterNeedsALogin() throws Exception {
		// Without a session the user center is refused with a toast. After login, UC's code 0 is
		// logged as the center's exit.
		activity.OpenUserCenter_FN();
		assertEquals("未成功登录", ShadowToast.getTextOfLatestToast());
		login();
		activity.OpenUserCenter_FN();
		assertTrue(log("usercenter").endsWith("个人中心退出code=0\n"));
	}

	@Test
	public void hideFloatBarDestroysTheUcButton() {
		// HideFloatBar_FN destroys UC's button rather than only hiding it.
		activity.HideFloatBar_FN();
		assertFalse(UCGameSDK.defaultSDK().floatButtonCreated);
	}

	@Test
	public void callsTheUcChannelLacksAreOnlyLogged() {
		// These calls only reach the FN SDK's log. None of them answers Unity, and ShowFloatBar_FN
		// leaves UC's button as it was, still visible from setup.
		activity.EnterBBS_FN();
		activity.OpenGameCenter_FN();
		activity.ShowFloatBar_FN();
		activity.SwitchUser_FN();
		assertTrue(log("FNSDK").endsWith("showBBS\nshowGameCenter\nshowFloatBar\nswitchUser\n"));
		assertEquals("", log("Unity"));
		assertTrue(UCGameSDK.defaultSDK().floatButtonVisible);
	}

	@Test
	public void exitAppCompletesAtOnce() {
		// Exit finishes without UC's exit dialog and tells Unity nothing.
		activity.ExitApp_FN();
		assertTrue(log("SDK_FN").endsWith("SDK成功退出\nActive exit success!\n"));
		assertEquals("", log("Unity"));
	}

	@Test
	public void platformExitDialogQuitsOnExitOnly() {
		// -703 is UC's cancel, which keeps the game running. -702 is exit, which sends
		// ReceiveQuitGame with an empty payload.
		UCGameSDK.defaultSDK().exitCode = -703;
		activity.showPlatformExitDialog_FN();
		assertEquals("", log("Unity"));
		UCGameSDK.defaultSDK().exitCode = -702;
		activity.showPlatformExitDialog_FN();
		assertEquals("driver.ReceiveQuitGame: \n", log("Unity"));
	}

	@Test
	public void vipPageThroughTheSdk() throws Exception {
		final List<String> answers = new ArrayList<String>();
		// The answers are collected in call order, so the list shows which callback each call
		// received.
		SsjjFNSpecialAdapter.UCShowVipPageListener listener = new SsjjFNSpecialAdapter.UCShowVipPageListener() {
			@Override
			public void onExitPage() {
				answers.add("exit");
			}

			@Override
			public void onFailed() {
				answers.add("failed");
			}
		};
		// The VIP page call fails before login and reports the page's exit after it.
		assertTrue(SsjjFNSDK.getInstance().isSurportApi(SsjjFNTag.API_ucShowVipPage));
		SsjjFNSDK.getInstance().ucShowVipPage(activity, listener);
		login();
		SsjjFNSDK.getInstance().ucShowVipPage(activity, listener);
		assertEquals(Arrays.asList("failed", "exit"), answers);
	}

	@Test
	public void guestBindingPostsTheSid() throws Exception {
		// The SDK set this bind operation on UC at startup. It posts the sid to
		// BIND_GUEST_SERVER_URL and reports success only when that request works.
		IUCBindGuest bind = UCGameSDK.defaultSDK().bindOperation;
		assertTrue(bind.bind("sid-1").isSuccess());
		awaitRequest("/bind sid-1");
		FNConfigUC.BIND_GUEST_SERVER_URL = server.getUrl() + "/none";
		assertFalse(bind.bind("sid-2").isSuccess());
	}
}
