/*
 * Stand-in for the Unity engine's UnityPlayerActivity: like the engine's, its onCreate makes the
 * activity UnityPlayer.currentActivity before the subclass's own code runs. It draws nothing.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
