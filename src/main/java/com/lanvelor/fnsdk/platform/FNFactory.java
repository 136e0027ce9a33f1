package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

/**
 * Makes this channel's adapters for SsjjFNSDK (FNAdapterUC's constructor is package-private).
 */
public class FNFactory {
	public static SsjjFNAdapter newAdapter() {
		return new FNAdapterUC();
	}

	public static SsjjFNSpecialAdapter newSpecialAdapter() {
		return new FNSpecialAdapterUC();
	}
}
