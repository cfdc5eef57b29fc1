/*
 * Application subclass whose only added work is notifying FYExtendSDK once the application is
 * created.
 */
package com.priretix.tinysurvivor.unity;

import android.app.Application;
import android.content.Context;

import com.priretix.tinysurvivor.FYExtendSDK;

public class FYUnityApplication extends Application {

	@Override
	public void onCreate() {
		// The SDK hook runs after the base onCreate.
		super.onCreate();
		// SDK Application onCreate
		FYExtendSDK.getInstance().applicationOnCreate(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
