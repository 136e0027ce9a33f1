/*
 * Connects the Unity game to the SsjjFNSDK platform SDK, with most calls moved onto the UI thread
 * of UnityPlayer.currentActivity. Construction queues SDK init; only a successful init registers
 * the user listener, which sends login results to the Unity object "driver" as messages. Report,
 * login, update and UI methods each post one SDK call in a Runnable and return before it runs. pay
 * is the exception and calls the SDK on the caller's thread. Version-check results reach Unity
 * through the shared mSsjjFNUpdateListener, and a confirmed platform exit dialog ends with a
 * ReceiveQuitGame message.
 */
package com.melvatia.sy4399;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.SsjjFNDebugUtils;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.unity3d.player.UnityPlayer;

public class SdkFengniao extends Sdk {

	/**
	 * The context goes only to the Sdk superclass; the SDK itself is initialised with
	 * UnityPlayer.currentActivity inside initSDK.
	 */
	public SdkFengniao(Context context) {
		super(context);
		TAG = "SDK_FN";
		log("SdkFengniao start");
		initSDK();
		log("SdkFengniao END");

		// initSDK has only queued init on the UI thread, so debug output is turned off here,
		// possibly before init itself runs.
		SsjjFNDebugUtils.closeDebug();//禁用调试输出，关闭控制台输出
	}
	
	
	// 复写对应的 Activity 生命周期方法， 调用对应的 SDK 生命周期方法即可
	public void onStart() {
		// These lifecycle hooks forward straight to the SDK singleton on whatever thread calls
		// them, with no runOnUiThread, unlike the methods below.
		SsjjFNSDK.getInstance().onStart();
	}

	public void onRestart() {
		SsjjFNSDK.getInstance().onRestart();
	}

	public void onResume() {
		SsjjFNSDK.getInstance().onResume();
	}

	public void onStop() {
		SsjjFNSDK.getInstance().onStop();
	}

	public void onPause() {
		SsjjFNSDK.getInstance().onPause();
	}

	public void onDestroy() {
		SsjjFNSDK.getInstance().onDestroy();
	}

	// 复写该方法，调用蜂鸟SDK对应的 onActivityResult方法
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three arguments are passed on unchanged, so results of activities the SDK launched
		// reach it.
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	// 初始化
	public void initSDK(){
		// Init runs on the UI thread, so initSDK returns before onSucceed or onFailed fires.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity, new SsjjFNInitListener() {
	                @Override
					public void onSucceed() {
						log("初始化成功");
						// Registering the user listener only here means login outcomes reach Unity
						// only after init has succeeded.
						initUserListener();
	                }

	                @Override
					public void onFailed(String msg) {
						log("初始化失败:"+msg);
						// Init failure is logged and shown to the user but sends no message to
						// Unity.
						showMsg("初始化失败:"+msg);
	                }
	            });
			}
		});
	}
	//登陆完成上报
	public void LoginFinish(final String uid) {
		// uid is final so the Runnable can capture it; the method returns as soon as the Runnable
		// is posted.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				log("Active LoginFinish uid:"+uid);
				SsjjFNSDK.getInstance().logLoginFinish(uid);
				// Logged right after logLoginFinish returns, so "success" means only that the call
				// did not throw.
				log("Active LoginFinish success!");
			}
		});
	}
	//选择服务器上报
	public void LoginServerLog(final String roleLevel, final String userName,
			final String serverId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				log("Active LoginServerLog set server:"+serverId);
				// The SDK receives roleLevel, userName and serverId in the same order as this
				// method's parameters.
				SsjjFNSDK.getInstance().logSelectServer(roleLevel,userName,serverId);
				log("Active LoginServerLog success!");
			}
		});
	}
	//创建角色上报
	public void CreateRoleLog(final String roleId, final String roleName,
			final String serverId, final String serverName) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				log("Active CreateRoleLog roleName:"+roleName+",serverId:"+serverId);
				// All four values go to the SDK as strings in parameter order; this method does no
				// checking or conversion.
				SsjjFNSDK.getInstance().logCreateRole(roleId,roleName,serverId,serverName);
				log("Active CreateRoleLog success!");
			}
		});
	}
	//进入游戏上报
	public void EnterGameLog(final String roleId, final String roleName,
			final String roleLevel, final String serverId,
			final String serverName) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				log("Active EnterGameLog roleName:"+roleName+",serverId:"+serverId);
				SsjjFNSDK.getInstance().logEnterGame(roleId,roleName,roleLevel,serverId,serverName);
				log("Active EnterGameLog success!");
			}
		});
	}
	//升级上报
	public void RoleLevelLog(final String roleLevel, final String serverId) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				log("Active RoleLevelLog Update to "+roleLevel+" in server:"+serverId);
				// The level and server id go through as the strings Unity passed, with no parsing.
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel,serverId);
				log("Active RoleLevelLog success!");
			}
		});
	}
	//登陆
	public void Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active Login");
				// Login returns nothing here; the outcome arrives later through the listener
				// registered in initUserListener.
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);//登陆接口
				log("Active Login success!");
	        }
	    });
	}
	//更新检查
	public void AutoUpdate() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active AutoUpdate");
	        	// Update results come back through the callbacks of mSsjjFNUpdateListener, and
	        	// each callback sends its own message to Unity.
	        	SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity,mSsjjFNUpdateListener);//更新接口
				log("Active AutoUpdate success!");
	        }
	    });
	}
	//充值购买
	public void pay(String serverId, String uid, String roleId, String roleName,
			int roleLevel, int productId, String productName,
			String productDesc, int productCount, int money, String payInfo) {

		// Each numeric argument becomes a decimal string by concatenation with "", e.g. money 6
		// gives price "6" and roleLevel 25 gives level "25".
		SsjjFNProduct info = new SsjjFNProduct();
        info.uid = uid;                    	//用户id
        info.productId = productId+"";             	//商品id
        info.productName = productName;          	//商品名称
        info.productDesc = productDesc;  			//商品描述
        info.price = money+"";       				//价格
        info.productCount = productCount + "";         	//购买数量
        // rate, coinName and gameName are fixed here and ignore the caller's arguments.
        info.rate = 10;             			//充值比例
        info.coinName = "钻石";         			//游戏币名字  
        info.callbackInfo = payInfo;          		//cp的自定义信息
        info.serverId = serverId;        			//所在服务器id
        info.roleName = roleName;    			//所购买的角色名称
        info.roleId = roleId;       				//角色id
        info.level = roleLevel + "";           	//角色当前等级 
        info.gameName = "一步之遥";         		//游戏名           

        // The log lists the same fields and values as the product, with rate, coinName and
        // gameName written as literals that must be kept in step with the assignments above.
        String msg = "pay start:";
        msg += "\n uid=" + uid;
        msg += "\n productId="+ productId;
        msg += "\n productName="+ productName;
        msg += "\n productDesc="+ productDesc;
        msg += "\n price="+ money;
        msg += "\n productCount="+ productCount;
        msg += "\n rate=10"; 
        msg += "\n coinName=钻石"; 
        msg += "\n callbackInfo="+ payInfo;
        msg += "\n serverId="+ serverId;
        msg += "\n roleName="+ roleName;
        msg += "\n roleId="+ roleId;  
        msg += "\n level="+ roleLevel;
        msg += "\n gameName=一步之遥";           
        log(msg);
 
		// Unlike the other SDK calls, pay is not posted to the UI thread. The listener only logs
		// success, failure or cancel, and no message goes to Unity.
		SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity,info, new SsjjFNPayListener(){
			@Override
			public void onSucceed() {
				log("订单成功");
			}

			@Override
			public void onFailed(String errorMsg) {
				log("订单失败:"+errorMsg);
			}

			@Override
			public void onCancel() {
				log("订单取消 ");
			}
		});	
	}
	
	// 更新
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {
		@Override
		public void onNotSDCard() {
			// Every update outcome also notifies Unity. onException reaches it as
			// CheckVersionFailure.
			showMsg("没有检查到SD卡", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"NotSDCard", "");
		}

		@Override
		public void onNotNewVersion() {
			// The one update outcome that shows no toast and only notifies Unity.
			UnityPlayer.UnitySendMessage("driver",
					"NotNewVersion", "");
		}

		@Override
		public void onNormalUpdateLoading() {
			showMsg("一般更新中", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"NormalUpdateLoading", "");
		}

		@Override
		public void onNetWorkError() {
			showMsg("网络异常", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver", "NetWorkError",
					"");
		}

		@Override
		public void onForceUpdateLoading() {
			showMsg("强制更新中", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"ForceUpdateLoading", "");
		}

		@Override
		public void onException(String exceptionString) {
			// exceptionString is dropped; the user sees a fixed text and Unity gets the same
			// message as onCheckVersionFailure.
			showMsg("更新异常", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"CheckVersionFailure", "");
		}

		@Override
		public void onCheckVersionFailure() {
			showMsg("版本检查失败", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"CheckVersionFailure", "");
		}

		@Override
		public void onCancelNormalUpdate() {
			showMsg("取消一般更新", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"CancelNormalUpdate", "");
		}

		@Override
		public void onCancelForceUpdate() {
			showMsg("取消强制更新", Toast.LENGTH_LONG);
			UnityPlayer.UnitySendMessage("driver",
					"CancelForceUpdate", "");
		}
	};	
	
	
	//是否支持的方法
	public boolean isSurportFunc(String funcType) {
		log("Active isSurportFunc:"+funcType);
		String funcName ="";
		// funcType must be a decimal integer string, or parseInt throws NumberFormatException. For
		// example "3" selects FUNC_showBBS. A code outside 1–8 matches no case and leaves funcName
		// at its initial value.
		switch(Integer.parseInt(funcType)) {
			case 1:
				funcName = SsjjFNTag.FUNC_hideFloatBar;
				break;
			case 2:
				funcName = SsjjFNTag.FUNC_logout;
				break; 
			case 3:
				funcName = SsjjFNTag.FUNC_showBBS;
				break;
			case 4:
				funcName = SsjjFNTag.FUNC_showFloatBar;
				break;
			case 5:
				funcName = SsjjFNTag.FUNC_showGameCenter;
				break;	
			case 6:
				funcName = SsjjFNTag.FUNC_showPlatformExitDialog;
				break;	
			case 7:
				funcName = SsjjFNTag.FUNC_showUserCenter;
				break;
			case 8:
				funcName = SsjjFNTag.FUNC_switchUser;
				break;
		}
		// Runs on the caller's thread and returns the SDK's answer directly, unlike the posted UI
		// methods.
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}
	
	//论坛
	public void showBBS() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active showBBS");
				SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);//论坛接口
				log("Active showBBS success!");
	        }
	    });
	}
	//用户中心
	public void showUserCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active showUserCenter");
				SsjjFNSDK.getInstance().showUserCenter(UnityPlayer.currentActivity);
				log("Active showUserCenter success!");
	        }
	    });
	}
	//显示游戏中心
	public void showGameCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active showGameCenter");
				SsjjFNSDK.getInstance().showGameCenter(UnityPlayer.currentActivity);
				log("Active showGameCenter success!");
	        }
	    });
	}
	//打开浮动按钮
	public void showFloatBar() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active showFloatBar");
				SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
				log("Active showFloatBar success!");
	        }
	    });
	}
	//关闭浮动按钮
	public void hideFloatBar() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active hideFloatBar");
				SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
				log("Active hideFloatBar success!");
	        }
	    });
	}
	//退出登录
	public void logout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active logout");
				SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
				log("Active logout success!");
	        }
	    });
	}
	//切换账号
	public void switchUser() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active switchUser");
				SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
				log("Active switchUser success!");
	        }
	    });
	}
	//显示平台退出对话框
	public void showPlatformExitDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active showPlatformExitDialog");
				// When the SDK does not support the platform dialog, this method does nothing and
				// sends nothing to Unity.
				if(SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)){
					log("Active showPlatformExitDialog:FUNC_showPlatformExitDialog is surport!");	
					//显示SDK提供的退出对话框
					SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
	                    @Override
						public void onExit() {
	                        //用户选择确定退出
							SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
	                            @Override
	                            public void onCompleted() {
	                                //SDK已经退出，通知游戏结束
	                                log("SDK成功退出");
	                                log("Active exit success!");
	                            	// Unity hears of the quit only after the SDK's exit has
	                            	// completed, so game shutdown waits for the SDK.
	                            	UnityPlayer.UnitySendMessage("driver","ReceiveQuitGame", "");
	                            }
	                        });
	                    }
	
	                    // Cancelling leaves the game running and sends no message.
	                    @Override
						public void onCancel() {
	                        //用户取消退出
	                    }
	                });

				}
	        }
	    });
		
	}


	//退出
	public void exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() {
	        	log("Active exit");
				// Unlike the path through showPlatformExitDialog, completion here is only logged
				// and Unity is not told.
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
	                @Override
	                public void onCompleted() {
	                    log("SDK成功退出");
	                    log("Active exit success!");
	                }
	            });
	        }
	    });
		
	}

	private void initUserListener() {
		// Called only from the init success callback, so a failed init leaves login results
		// unreported to Unity.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {

			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				String name = user.name;
				// The six "$"-joined fields are, in order: user.name, the literal "0", user.name
				// again, user.uid, "0", and user.ext.
				String headurl = "0";
				String sex = user.name;
				String uid = user.uid;
				String rechargeUrl = "0";
				String openplatformToken = user.ext;
				
				// 以"$"拼接登录信息传给Unity
				String msgCallback = name+"$"+headurl+"$"+sex+"$"+uid+"$"+rechargeUrl+"$"+openplatformToken;

				log("登录验证成功:uid="+uid+",name="+name);
				UnityPlayer.UnitySendMessage("driver", "LoginComplete",
						msgCallback);
			}

			@Override
			public void onLoginFailed(String msg) {
				log("登录失败:"+msg);
				showMsg("登录失败:"+msg);
				// The SDK's failure text is passed as the message argument, so Unity can show it.
				UnityPlayer.UnitySendMessage("driver", "LoginError", msg);
				
			}

			@Override
			public void onLoginCancel() {
				log("登录取消");
				showMsg("登录取消");
				UnityPlayer.UnitySendMessage("driver", "LoginCancel", "");
			}

			@Override
			public void onSwitchUser(SsjjFNUser user) {
				// Switch-user, logout and logout-exception events are only logged; no message goes
				// to Unity from these callbacks.
				log("蜂鸟SDK--切换账号成功");
			}

			@Override
			public void onLogout() {
				log("蜂鸟SDK--注销成功");
			}

			@Override
			public void onLogoutException(String msg) {
				log("注销异常:"+msg);
				
			}
		});
	}
	

	
}
