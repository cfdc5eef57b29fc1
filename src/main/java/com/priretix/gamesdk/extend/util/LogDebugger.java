/*
 * Routes debug output to Android Log or standard output, but only while
 * FYExtendSDKConfig.showDebugLog is true. Each method checks that flag on every call, so changing
 * it at run time takes effect immediately.
 */
package com.priretix.gamesdk.extend.util;

import android.util.Log;

import com.priretix.gamesdk.extend.FYExtendSDKConfig;

public class LogDebugger {

	/**
	 * The Log-based methods take a tag and skip null messages instead of passing them on.
	 */
	public static void debug(String tag,String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			Log.d(tag, msg);
		}
	}
	public static void error(String tag,String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			Log.e(tag, msg);
		}
	}
	public static void info(String tag,String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			Log.i(tag, msg);
		}
	}
	public static void warn(String tag,String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			Log.w(tag, msg);
		}
	}

	public static void print(String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			System.out.print(msg);
		}
	}
	public static void println(String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			System.out.println(msg);
		}
	}
	
	public static void exception(String msg){
		if(FYExtendSDKConfig.showDebugLog && msg != null){
			System.out.println(msg);
		}
	}
	
	/**
	 * With logging on, a null exception throws here instead of being skipped.
	 */
	public static void exception(Exception e){
		if(FYExtendSDKConfig.showDebugLog){
			 e.printStackTrace();
		}
	}
	
	/**
	 * A null message suppresses the stack trace as well, not just the text.
	 */
	public static void exception(String msg,Exception e){
		if(FYExtendSDKConfig.showDebugLog){
			if(msg != null){
				System.out.println(msg);
				e.printStackTrace();
			}
		}
	}
	
}
