/*
 * Connects the FN SDK to UC's game SDK: each SsjjFNAdapter call becomes a UCGameSDK call, and UC's
 * integer status codes are mapped back onto the FN listeners. init must come first, because it
 * configures and starts UC, creates the float button on success and registers the logout listener.
 * Across calls the instance keeps the last Activity used by init, login, pay or showUserCenter,
 * the user listener, a login flag, the uid from logLoginFinish and the current pay's order id. The
 * role-reporting methods send their data both to UC and to SsjjFNLogManager.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.IUCBindGuest;
import cn.uc.gamesdk.UCBindGuestResult;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterUC extends SsjjFNAdapter {
	/**
	 * Holds the last Activity passed to init, login, pay or showUserCenter. showPlatformExitDialog
	 * has no Activity parameter and uses this one, so one of those calls must have run first.
	 */
	private Activity _activity;
	
	private SsjjFNUserListener mUserListener;
	private String mFNSDKOrderId;
	/**
	 * Set to "" by a UC login and replaced by logLoginFinish; logSelectServer, logCreateRole and
	 * logRoleLevel pass it to the log manager.
	 */
	private String mUid;
	/**
	 * Set true by a successful login and false by a code-0 logout notice; the login callback reads
	 * it to decide whether a -600 counts as a cancel.
	 */
	private boolean is_login=false;
	/**
	 * Copies the UC ids into the shared FNConfig statics, so every FNConfig reader sees the UC
	 * values once an instance exists; login later reads fn_platformId and fn_gameId from FNConfig.
	 */
	FNAdapterUC () {
		super();
		FNConfig.fn_gameId = FNConfigUC.fn_gameId;
		FNConfig.fn_platformId = FNConfigUC.fn_platformId;
		FNConfig.fn_platformTag = FNConfigUC.fn_platformTag;
	}


	@Override
	public boolean isSurportFunc(String func) {
		return isIn(func,
		SsjjFNTag.FUNC_showUserCenter,
		SsjjFNTag.FUNC_logout,
		SsjjFNTag.FUNC_hideFloatBar,
		SsjjFNTag.FUNC_showPlatformExitDialog);
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		// All UC setup runs on the UI thread in this order: guest-bind handler, feature switches,
		// orientation, initSDK, then the logout listener.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);

				// Non-cancelable spinner that only the initSDK callback dismisses.
				final ProgressDialog dialog = ProgressDialog.show(activity, "", "正在初始化", true);
				dialog.setCancelable(false);

				IUCBindGuest ucBindGuest = new IUCBindGuest() {
					@Override
					public UCBindGuestResult bind(String sid) {
						System.out.println("绑定" + sid);
						// 将SID发往后台，获取绑定状态
						String s = new NetUtils().postData(sid,
								FNConfigUC.BIND_GUEST_SERVER_URL);
						// Only the exact reply "true" counts as bound; any other value, null
						// included, leaves the result as it was constructed.
						boolean isSuccess = "true".equals(s);
						// 构建绑定结果，并将绑定结果，返回给SDK
						UCBindGuestResult bindResult = new UCBindGuestResult();
						if (isSuccess) {
							bindResult.setSuccess(isSuccess);
						}
						return bindResult;
					}
				};

				try {

					GameParamInfo gpi = new GameParamInfo();
					gpi.setCpId(FNConfigUC.cpId);
					gpi.setGameId(FNConfigUC.gameId);
					gpi.setServerId(FNConfigUC.serverId);

					// 游客模式的绑定处理
					UCGameSDK.defaultSDK().setBindOperation(ucBindGuest);

					// 充值历史界面与切换账号的开关
					gpi.setFeatureSwitch(new FeatureSwitch(
							FNConfigUC.SUPPORT_CHARGE_HISTORY,
							FNConfigUC.SHOW_CHANGE_ACCOUNT));

					// A SCREEN_ORIENTATION of 1 gives landscape; any other value, such as 2, gives
					// portrait.
					UCGameSDK.defaultSDK()
							.setOrientation(
									FNConfigUC.SCREEN_ORIENTATION == 1 ? UCOrientation.LANDSCAPE
											: UCOrientation.PORTRAIT);
					UCGameSDK.defaultSDK().initSDK(
							activity,
							UCLogLevel.DEBUG,
							FNConfigUC.DEBUG_MODE,
							gpi,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int code, String msg) {
									dialog.dismiss();
									Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg+ ",code:" + code + ",debug:"
											+ FNConfigUC.DEBUG_MODE + "\n");

									// Code 0 creates and shows the float button and then reports
									// success; -100 reports failure with UC's message; any other
									// code calls neither listener method.
									switch (code) {
									case 0:
										// 初始化成功
										createFloatBar(activity);
										try {
											UCGameSDK.defaultSDK()
													.showFloatButton(activity,
															100, 50, true);
										} catch (UCCallbackListenerNullException e) {
											// A failure to show the button is only printed and
											// does not prevent onSucceed.
											e.printStackTrace();
										}

										initListener.onSucceed();

										break;

									case -100:
										// 初始化失败
										initListener.onFailed(msg);
										break;
									default:
										break;
									}
								}
							});

				} catch (UCCallbackListenerNullException e) {
					// 未设置回调的监听
					e.printStackTrace();
				} catch (Exception e) {
					// Errors while configuring or starting UC are only printed, and initListener
					// is not called; the logout listener below is registered anyway.
					e.printStackTrace();
				}

				try {

					// 监听用户退出通知
					UCGameSDK.defaultSDK().setLogoutNotifyListener(
							new UCCallbackListener<String>() {
								public void callback(int statuscode, String msg) {

									Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg);

									// 游戏自行处理游戏帐号的注销 / Add the codes that process logout
									// notify
									switch (statuscode) {
									case -10:
										// 没有初始化
										if (mUserListener != null) {
											mUserListener
													.onLogoutException("未初始化");
										}
										break;
									case -11:
										// 没有登录
										if (mUserListener != null) {
											mUserListener
													.onLogoutException("未登录");
										}
										break;
									case -2:
										if (mUserListener != null) {
											mUserListener
											.onLogoutException("注销异常");
										}
										break;
									case 0:
										// 用户成功退出，继续游戏
										if (mUserListener != null) {
											mUserListener
													.onLogout();
										}
										is_login = false;
										break;
									}
								}
							});

				} catch (UCCallbackListenerNullException e) {
					// 未设置回调的监听
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts float-button creation to the UI thread. The button callback only logs, and creation
	 * errors are printed without reaching any FN listener.
	 */
	private void createFloatBar(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建浮点按钮，并设置回调监听。
					UCGameSDK.defaultSDK().createFloatButton(activity,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statusCode, String data) {

									Log.d("SelectServerActivity`floatButton Callback",
													"statusCode == "
															+ statusCode
															+ "  data == "
															+ data);
								}

							});
				} catch (UCCallbackListenerNullException e) {
					// 未设置回调的监听
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					// 浮点按钮创建不成功
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void exit(SsjjFNExitListener listener) {
		// Completes immediately without any UC call; UC's own exit dialog comes from
		// showPlatformExitDialog.
		if (listener != null) {
			listener.onCompleted();
		}
	}
	@Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		
		// -703 maps to onCancel and -702 to onExit; any other code calls neither, and the listener
		// must be non-null.
		UCGameSDK.defaultSDK().exitSDK(_activity, new UCCallbackListener<String>() {  
			public void callback(int code, String msg) {
				if (-703==code) {   
					listener.onCancel();
			    } else if (-702==code) {  
					listener.onExit(); 
			    }  
			}   
		}); 
	}

	@Override
	public void login(final Activity activity) {
		// 调用登录接口之前的埋点
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity = activity;
				SsjjFNLogManager.getInstance().logBeforeLogin();

				try {
					UCCallbackListener<String> callbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
									+ ",msg=" + msg);

							// These branches call mUserListener without a null check, so
							// setUserListener must be called before login.
							switch (code) {
							case -600:
								// 登陆界面退出事件
								if(!is_login){
									mUserListener.onLoginCancel();
								}
								break;

							case -10:
								mUserListener.onLoginFailed(msg);
								break;

							case -2:
								mUserListener.onLoginFailed(msg);
								break;

							case 0:
								// 登陆成功
								JSONObject json = new JSONObject();
								try {
									json.put("uid", "");
									json.put("userName", "");
									json.put("sid", UCGameSDK.defaultSDK()
											.getSid());
									json.put("cpId", FNConfigUC.cpId);
									json.put("gameId", FNConfigUC.gameId);
									json.put("channelId","2");
									json.put("serverId",FNConfigUC.serverId);
									json.put("fnpid",FNConfig.fn_platformId);
									json.put("fngid", FNConfig.fn_gameId);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								SsjjFNUser sFNUser = new SsjjFNUser();
								sFNUser.uid = "";
								sFNUser.name = "";
								sFNUser.ext = json.toString();
								// Stays empty until logLoginFinish supplies the real user id.
								mUid = sFNUser.uid;
								
								mUserListener.onLoginSucceed(sFNUser);
								is_login = true;
								break;

							default:
								break;
							}
						}
					};

					// 让用户进行登录，游戏等待回调
					UCGameSDK.defaultSDK().login(activity, callbackListener);
				} catch (UCCallbackListenerNullException e) {
					// 未设置回调的监听
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void logout(Activity activity) {
		try {
			// Only asks UC to log out; the outcome reaches the FN listener through the logout
			// notify listener that init registered.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
			// 未设置回调的监听
			e.printStackTrace();
		}
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity = activity;

				// The order id is written only inside onCompleted, as "<orderId>_<uid>". For
				// example, order "123" and uid "u9" give "123_u9". Without this pay's order id the
				// pay fails, so UC never gets an earlier order's id.
				mFNSDKOrderId = null;
				// productInfo must be non-null here, since its uid, serverId and price go straight
				// to getOrderId.
				SsjjFNLogManager.getInstance().getOrderId(productInfo.uid,
						productInfo.serverId, productInfo.price,
						new SsjjFNOrderListener() {

							@Override
							public void onException(SsjjFNException e) {
								Log.d("mFNSDKOrderId", e.getMessage());
								listener.onFailed(e.getMessage());
							}

							@Override
							public void onCompleted(Bundle values) {
								mFNSDKOrderId = values.getString("orderId")
										+ "_" + productInfo.uid;
							}
						});
				// Goes on only if onCompleted has already run by the time getOrderId returns.
				// Otherwise this pay ends here, and the pay listener hears only what onException
				// reports.
				if (mFNSDKOrderId == null) {
					return;
				}

				PaymentInfo pInfo = new PaymentInfo();
				// UC gets the configured FNConfigUC.serverId; productInfo.serverId is used only
				// for getOrderId.
				pInfo.setServerId(FNConfigUC.serverId);
				pInfo.setRoleId(productInfo.roleId);
				pInfo.setRoleName(productInfo.roleName);
				pInfo.setGrade(productInfo.level);
				float tradeMoney = 0;
				// An absent or empty price pays 0. Otherwise the price parses as a number:
				// "30" becomes 30.0f, and "30.5" becomes 30.5f.
				if (productInfo.price != null && !"".equals(productInfo.price)) {
					tradeMoney = Float.valueOf(productInfo.price);
				}
				pInfo.setAmount(tradeMoney);

				UCGameSDK.defaultSDK().getSid();

				// This pay's order id, joined by "SSJJ" to the game's callbackInfo.
				pInfo.setCustomInfo(mFNSDKOrderId + "SSJJ"
						+ productInfo.callbackInfo);// 透传信息
				try {

					UCGameSDK.defaultSDK().pay(activity, pInfo,
							new UCCallbackListener<OrderInfo>() {
								@Override
								public void callback(int statusCode,
										OrderInfo orderInfo) {

									// 0 reports success, -500 a cancel, -10 and -2 a charge
									// failure, and -11 a not-logged-in failure; any other code
									// calls no listener method.
									switch (statusCode) {
									case 0:
										// 游戏自行处理充值成功逻辑
										listener.onSucceed();
										break;
									case -10:
										listener.onFailed("充值失败");
										break;
									case -11:
										listener.onFailed("未成功登录");
										break;
									case -500:
										listener.onCancel();
										break;
									case -2:
										listener.onFailed("充值失败");
										break;
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					// 未设置回调的监听
					e.printStackTrace();
					// The pay listener is not told about this error; it is only printed and
					// logged.
					Log.e("UCGameSDK", "UCGameSDK支付接口调用异常", e);
				}
			}
		});
	}

	@Override
	// 返回值：
	// 未初始化 = -10
	// 未登陆 = -11
	// 成功 = 0
	// 异常错误 = -2

	public void showUserCenter(final Activity activity) {
		// Stored so that a later showPlatformExitDialog has an Activity.
		_activity = activity;
		try {
			UCGameSDK.defaultSDK().enterUserCenter(activity,
					new UCCallbackListener<String>() {
						public void callback(int statuscode, String data) {
							Log.i("uc", "enter user center");
							String str = "";
							// The results are only logged, and -11 also shows a short toast; no FN
							// listener is called for any code.
							switch (statuscode) {
							case -10:
								str = "调用个人中心失败，SDK没有初始化成功";
								Log.e("usercenter", str);
								break;
							case -11:
								str = "调用个人中心失败，没有登录";
								Toast.makeText(activity, "未成功登录", Toast.LENGTH_SHORT).show();
								Log.e("usercenter", str);
								break;
							case 0:
								str = "个人中心退出code=" + statuscode;
								Log.e("usercenter", str);
								break;
							default:
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void hideFloatBar(Activity activity) {
		// Removes UC's float button; in this class only init's success path creates it again.
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}




	@Override
	public void logLoginFinish(String userId) {
		// Kept so that the logging methods below can pass the user id, which they don't take as a
		// parameter.
		mUid = userId;
		SsjjFNLogManager.getInstance().logLoginFinish(userId);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		// The log manager receives roleLevel, the stored uid, userName and serverId, in that
		// order.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName,
				serverId);
	}

	@Override
	public void logEnterGame(String roleId, String roleName, String level, String serverId, String serverName) {
		// Any failure while building or submitting the extended data is ignored, and notifyZone
		// still runs afterwards with serverName, roleId and roleName.
		try
		{
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", level);
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", serverName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.d("UCGameSDK", "提交游戏扩展数据功能调用成功");
		}
		catch (Exception e) {
			// 扩展数据提交失败时忽略
		}
		// 上报区服信息
		UCGameSDK.defaultSDK().notifyZone(serverName,roleId,roleName );
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		try
		{
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", serverName);
			UCGameSDK.defaultSDK().submitExtendData("createGameRole", jsonExData);
		} catch (Exception e) {
			// 扩展数据提交失败时忽略
		}
		// The log manager gets roleName, the stored uid and serverId; roleId and serverName go
		// only to UC.
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		// Passes whatever mUid holds at this point: the logLoginFinish id, "" after a UC login, or
		// null before any login.
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel,
				mUid, serverId);
	}

}
