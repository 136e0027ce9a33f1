/*
 * Adds one platform call, opening the UC "vip" page, to the shared adapter. init keeps the
 * activity and adapter, isSurportApi reports that call as supported, and ucShowVipPage opens the
 * page and passes the outcome to the listener.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;

public class FNSpecialAdapterUC extends SsjjFNSpecialAdapter {

	private Activity mActivity = null;
	private FNAdapterUC mAdapter = null;

	@Override
	public void init(Activity activity, SsjjFNAdapter adapter) {
		mActivity = activity;
		// The cast fails with ClassCastException unless the adapter given is an FNAdapterUC.
		mAdapter = (FNAdapterUC) adapter;
	}

	@Override
	public boolean isSurportApi(String funcName) {
		return isIn(funcName, SsjjFNTag.API_ucShowVipPage);
	}
	
	@Override
	public void ucShowVipPage(final Activity activity,
			final UCShowVipPageListener listener) {
		// The page is opened inside runOnUiThread, so the call works from any caller thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().enterUI(activity,"vip",new UCCallbackListener<String>(){
						@Override
						public void callback(int statuscode, String data) {
							LogUtil.i("statuscode = " + statuscode + ", data = " + data);
							// only status 0 counts as a normal return from the page
							boolean isSucceed = statuscode == 0;
							
							// With a null listener the result is only logged.
							if (listener != null) {
								if (isSucceed) {
									listener.onExitPage();
								} else {
									listener.onFailed();
								}
							}
						}
					});
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}
}
