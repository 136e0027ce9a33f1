package com.lanvelor.fnsdk.core.listener;

/**
 * Answers of the update check (SsjjFNSDK.checkAndUpdateVersion). Each comes on the UI thread.
 */
public interface SsjjFNUpdateListener {
	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String exceptionString);

	void onCheckVersionFailure();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}
