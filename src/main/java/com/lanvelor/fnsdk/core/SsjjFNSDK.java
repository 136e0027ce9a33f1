package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.platform.FNFactory;

/**
 * What the game calls. Every call goes through SsjjFNAdapterImpl, which logs it, to the channel
 * adapter; the channel's special adapter answers isSurportApi and its API calls.
 */
public class SsjjFNSDK extends SsjjFNAdapterImpl {
	static SsjjFNSDK sInstance;
	private final SsjjFNSpecialAdapter mSpecialAdapter = FNFactory.newSpecialAdapter();

	private SsjjFNSDK() {
		setSsjjFNAdapter(FNFactory.newAdapter());
	}

	public static synchronized SsjjFNSDK getInstance() {
		if (sInstance == null) {
			sInstance = new SsjjFNSDK();
		}
		return sInstance;
	}

	@Override
	public void init(Activity activity, SsjjFNInitListener initListener) {
		super.init(activity, initListener);
		mSpecialAdapter.init(activity, getSsjjFNAdapter());
	}

	public boolean isSurportApi(String funcName) {
		return mSpecialAdapter.isSurportApi(funcName);
	}

	public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
		LogUtil.i("ucShowVipPage");
		mSpecialAdapter.ucShowVipPage(activity, listener);
	}
}
