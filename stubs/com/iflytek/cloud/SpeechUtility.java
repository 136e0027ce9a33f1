/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility: the cloud service it signs in to can't be
 * had here, so creating it does nothing more.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
