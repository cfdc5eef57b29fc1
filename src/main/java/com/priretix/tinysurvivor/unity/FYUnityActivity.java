/*
 * Hands every Android lifecycle event of the Unity player activity on to the FYExtendSDK
 * singleton, along with new intents and activity results. Each override calls the base method
 * first and only then notifies the SDK, so the SDK sees the activity after the Unity player has
 * handled the same event. Configuration changes are the exception: they go only to the base class.
 */
package com.priretix.tinysurvivor.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.priretix.tinysurvivor.FYExtendSDK;
import com.unity3d.player.UnityPlayerActivity;

public class FYUnityActivity extends UnityPlayerActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate runs before the SDK hook, so the activity is fully set up when the SDK
		// receives it together with the saved state.
		super.onCreate(savedInstanceState);
		// SDK Activity onCreate
		FYExtendSDK.getInstance().activityOnCreate(this, savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// SDK Activity onNewIntent
		FYExtendSDK.getInstance().activityOnNewIntent(this, intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// SDK Activity onStart
		FYExtendSDK.getInstance().activityOnStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// SDK Activity onRestart
		FYExtendSDK.getInstance().activityOnRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SDK Activity onResume
		FYExtendSDK.getInstance().activityOnResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// SDK Activity onPause
		FYExtendSDK.getInstance().activityOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// SDK Activity onStop
		FYExtendSDK.getInstance().activityOnStop(this);
	}

	@Override
	protected void onDestroy() {
		// The SDK is told about destruction only after the base teardown has run.
		super.onDestroy();
		// SDK Activity onDestroy
		FYExtendSDK.getInstance().activityOnDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three values reach the SDK unchanged, whatever request code started the activity.
		super.onActivityResult(requestCode, resultCode, data);
		// SDK Activity on ActivityResult
		FYExtendSDK.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The SDK hears nothing here, unlike every other override in this class.
		super.onConfigurationChanged(newConfig);
	}
}
