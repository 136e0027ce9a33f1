/*
 * Stand-in for the Unity engine's UnityPlayer: the engine is a host program that can't be had
 * here. It keeps the activity the engine runs in and writes each message sent to Unity to the log
 * (tag "Unity", "object.method: message"), where a test or a reader sees what Unity received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + ": " + message);
	}
}
