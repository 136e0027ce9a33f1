package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Base of a channel's own calls, reached through SsjjFNSDK.isSurportApi and its API methods.
 */
public class SsjjFNSpecialAdapter {
	public interface UCShowVipPageListener {
		void onExitPage();

		void onFailed();
	}

	public void init(Activity activity, SsjjFNAdapter adapter) {}

	public boolean isSurportApi(String funcName) {
		return false;
	}

	public void ucShowVipPage(Activity activity, UCShowVipPageListener listener) {}

	protected boolean isIn(String s, String... names) {
		return SsjjFNAdapter.isIn(s, names);
	}
}
