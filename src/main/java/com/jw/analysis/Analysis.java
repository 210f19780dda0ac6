/*
 * Keeps the analytics app id and channel in static fields that init fills, creates a main-thread
 * Handler and starts OnlineConfig with the application context. Until init has run, the getters
 * return empty strings and a null Handler.
 */
package com.jw.analysis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jw.analysis.onlineconfig.OnlineConfig;

/**
 * Analytics entry: keeps the app id and channel the analytics count under, and starts the online
 * config.
 */
public class Analysis {
	
	private static String mStvAppID = "";
	private static String mChannel = "";
	private static Handler mHandler;
	
	public static void init( Context ctx, String appId, String channel ) {
		mStvAppID = appId;
		mChannel = channel;
		mHandler = new Handler( Looper.getMainLooper() );
		OnlineConfig.getInstance( ctx.getApplicationContext() ).init();
	}
	
	public static String getStvAppID() {
		return mStvAppID;
	}
	
	public static String getChannel() {
		return mChannel;
	}
	
	//主线程的Handler
	public static Handler getHandler() {
		return mHandler;
	}
}
