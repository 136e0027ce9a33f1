/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility: the cloud service it signs in to can't be
 * had here, so it only keeps the parameters (e.g. "appid=...") it was created with.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility(params);
	}
}
