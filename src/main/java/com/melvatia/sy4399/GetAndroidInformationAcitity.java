/*
 * Hosts the Unity player. On creation it hides the navigation bar and builds a speech helper and a
 * Fengniao helper. Its public methods either forward to those helpers or read device data from
 * PhoneTools and GameUtils. Device replies go back through UnitySendMessage to the object
 * "driver", with one receiver method name per query. Lifecycle callbacks are passed on to the
 * Fengniao helper, and openEvent saves push settings to private SharedPreferences before handing
 * off to EventManager.
 */
package com.melvatia.sy4399;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvatia.sy4399.push.EventManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/*主Activity继承UnityPlayerActivity*/
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GetAndroidInformationAcitity extends UnityPlayerActivity {
	/**
	 * Set to this in onCreate. Every helper, PhoneTools and GameUtils call receives it, so a
	 * method called before onCreate would pass null.
	 */
	Context mContext = null;
	/**
	 * Created in initSdk. The lifecycle overrides and forwarding methods use both helpers without
	 * a null check, so they rely on onCreate having run first.
	 */
	private SdkSpeech sdkSpeech;
	private SdkFengniao sdkFengniao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("SDK", "onCreate");
		super.onCreate(savedInstanceState);
		mContext = this;
		
		// Runs before initSdk. It only posts work to the UI thread, so the helpers are built while
		// that work is still pending.
		hideNavigation();
		
		// 初始化SDK
		this.initSdk();
		Log.i("SDK", "onCreate END");
	}
	
	/**
	 * 初始化SDK
	 */
	private void initSdk() {
		sdkSpeech = new SdkSpeech(mContext);
		Log.i("SDK", "initSdk sdkSpeech");
		
		sdkFengniao = new SdkFengniao(mContext);
		Log.i("SDK","initSdk sdkFengniao");
	}
	
	//显示键盘
	public void showKeyboard() {
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
		.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	//隐藏虚拟按键
	public void hideNavigation() {
		// setSystemUiVisibility needs API 14 or later. On older devices this method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// Posting to the UI thread lets callers on any thread use this method, because window
			// views may only be changed on the UI thread.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}});
		}
	}
	
	// 获取语音SDK初始化可否成功
	public void getSpeechInitSuccess() {
		// A message is sent only on failure. Success sends nothing, so the receiver must treat no
		// reply as success.
		if (!sdkSpeech.isInitSuccess()) {
			UnityPlayer.UnitySendMessage("driver", "ReceiveSpeechInitError", "");
		}
	}
	
	//获取设备id
	public void getDeviceID() {
		String deviceID = PhoneTools.getDeviceID(mContext);
		UnityPlayer.UnitySendMessage("driver", "ReceiveDeviceID", deviceID);
	}
	
	//获取手机IMSI
	public void getIMSI() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveIMSI", PhoneTools.getIMSI(mContext));
	}
	
	//手机运营商
	public void getOperator() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOperator", PhoneTools.getOperator(mContext));
	}
	
	//手机网络类型
	public void getNetWorkType() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveNetWorkType", PhoneTools.getNetWorkType(mContext));
	}
	
	//手机的MacAddress地址
	public void getMacAddress() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveMacAddress", PhoneTools.getMacAddress(mContext));
	}
	public void getWeithAndHeight() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveWeithAndHeight", PhoneTools.getWeithAndHeight(mContext));
	}

	public void getMemory() {
		// Sends both memory values in one string joined by "|", for example "A|B", and the
		// receiver splits on the bar.
		UnityPlayer.UnitySendMessage("driver", "ReceiveMemory", GameUtils.getApiMemory(mContext)+"|"+
				GameUtils.getAvailMemory(mContext));
	}
	
	public void getProcessMenInfo() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveProcessInfo", GameUtils.getProcessesMemoryInfo(mContext));
	}
	
	//获取当前系统版本
	public void getOSVersion() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOSVersion", PhoneTools.getOSVersion());
	}
	
	//获取APP版本
	public void getAppVersion() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveAppVersion", PhoneTools.getAppVersion(mContext));
	}
	
	//手机品牌
	public void getPhoneBrand() {
		UnityPlayer.UnitySendMessage("driver", "ReceivePhoneBrand", PhoneTools.getPhoneBrand());
	}
	
	//设备型号
	public void getPhoneType() {
		UnityPlayer.UnitySendMessage("driver", "ReceivePhoneType", PhoneTools.getPhoneType());
	}
	
	//获取操作系统名称
	public void getOSName() {
		UnityPlayer.UnitySendMessage("driver", "ReceiveOSName", PhoneTools.getOSName());
	}
	
	//文字复制到手机
	public void CopyTextToPhone(String text) {
		GameUtils.CopyTextToPhone(text, mContext);
	}
	
	/**
	 * 初始化凤鸟
	 */
	public void InitFengniaoSDK(){
		
	}
	/**
	 * Each _FN method below passes its arguments unchanged to the matching sdkFengniao call.
	 */
	public void Login_FN(){
		sdkFengniao.Login();
	}
	public void Logout_FN(){
		sdkFengniao.logout();
	}
	public void LoginFinish_FN(String uid){
		sdkFengniao.LoginFinish(uid);
	}
	public void LoginServerLog_FN(String roleLevel,String userName,String serverId){
		sdkFengniao.LoginServerLog(roleLevel, userName, serverId);
	}
	public void CreateRoleLog_FN(String roleId,String roleName,String serverId,String serverName){
		sdkFengniao.CreateRoleLog(roleId, roleName, serverId, serverName);
	}
	public void EnterGameLog_FN(String roleId,String roleName,String roleLevel,String serverId,String serverName){
		sdkFengniao.EnterGameLog(roleId, roleName,roleLevel, serverId,serverName);
		
	}
	public void RoleLevelLog_FN(String roleLevel,String serverId){
		sdkFengniao.RoleLevelLog(roleLevel, serverId);
	}
	public void AutoUpdate_FN(){
		sdkFengniao.AutoUpdate();
	}
	public void Pay_FN(String serverId,String uid,String roleId,String roleName,int roleLevel,int productId,String productName,String productDesc,int productCount,int money,String info){
		sdkFengniao.pay(serverId, uid, roleId, roleName, roleLevel, productId, productName, productDesc, productCount, money, info);
	}
	public void IsSupportFunc_FN(String funcType){
		boolean flag = sdkFengniao.isSurportFunc(funcType);
		
		// The reply echoes the queried name with 1 or 0, so a supported type "a" yields "a=1" and
		// an unsupported one yields "a=0".
		UnityPlayer.UnitySendMessage("driver", "ReceiveFuncSupport", funcType+"="+(flag ? "1" : "0"));
	}
	public void EnterBBS_FN(){
		sdkFengniao.showBBS();
	}
	public void OpenUserCenter_FN(){
		sdkFengniao.showUserCenter();
	}
	public void OpenGameCenter_FN(){
		sdkFengniao.showGameCenter();
	}
	public void ShowFloatBar_FN(){
		sdkFengniao.showFloatBar();
	}
	public void HideFloatBar_FN(){
		sdkFengniao.hideFloatBar();
	}
	public void SwitchUser_FN(){
		sdkFengniao.switchUser();
	}
	public void ExitApp_FN(){
		sdkFengniao.exit();
	}
	public void showPlatformExitDialog_FN(){
		sdkFengniao.showPlatformExitDialog();
	}
	
	//打开推送消息
	public void openEvent(String eventPath,int waitVigourTime,boolean[] ids){
		Log.i("PopMessage", "eventPath_write "+eventPath);
		// Uses the package name as the preferences file name, so EventManager can read the same
		// file from its own context.
		SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = prefs.edit();
		sharedata.putString("eventPath", eventPath);
		sharedata.putLong("loginTime", System.currentTimeMillis());
		// A positive value is a wait in seconds, turned into an absolute deadline in epoch
		// milliseconds; for example, 60 gives now plus 60000.
		if(waitVigourTime>0){
			long toalTime = System.currentTimeMillis()+waitVigourTime*1000;
			sharedata.putLong("waitVigourTime", toalTime);
		}else
			sharedata.putLong("waitVigourTime", 0);
		// Keys are one-based, so an array of length 3 writes setid1 to setid3. Higher keys left by
		// an earlier, longer array are not removed.
		for(int i=0;i<ids.length;i++){
			sharedata.putBoolean("setid"+(i+1), ids[i]);
		}
		// commit writes synchronously, so the values are stored before EventManager.openEvent
		// reads them.
		sharedata.commit();
		EventManager.openEvent(this,false);
	}
	
	/**
	 * 显示游戏bug
	 */
	public static void unityBugAlert(String text) {
		GameUtils.unityBugAlert(text);
	}
	
	/**
	 * 显示系统最新服务器信息
	 */
	public static void newServerNotice(String text) {
		GameUtils.newServerNotice(text);
	}
	
	/**
	 * 显示系统维护服务器信息
	 */
	public static void maintainServerNotice(String text) {
		GameUtils.maintainServerNotice(text);
	}
	
	/**
	 * 显示网络不通信息
	 */
	public static void networkNotice(String text) {
		GameUtils.networkNotice(text);
	}
	
	/**
	 * 开始录音
	 */
	public void startTalk(String audioDir) {
		sdkSpeech.startTalk(audioDir);
	}
	
	/**
	 * 停止录音
	 */
	public void stopTalk() {
		sdkSpeech.stopTalk();
	}
	
	/**
	 * 播放音频
	 */
	public void playTalk(String url) {
		sdkSpeech.playTalk(url);
	}

	/**
	 * Each lifecycle override calls super first and then forwards to the Fengniao helper.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sdkFengniao.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		sdkFengniao.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sdkFengniao.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		sdkFengniao.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sdkFengniao.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Teardown order is super first, then speech, then Fengniao.
		super.onDestroy();
		// 销毁语音SDK
		sdkSpeech.destroy();
		sdkFengniao.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded without filtering on requestCode.
		sdkFengniao.onActivityResult(requestCode, resultCode, data);
	}
}
