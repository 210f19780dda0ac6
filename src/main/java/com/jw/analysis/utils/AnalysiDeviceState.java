/*
 * Reads the device id from the secure settings through the application context; each get call
 * builds a new instance, so nothing is cached between calls.
 */
package com.jw.analysis.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device as the analytics know it.
 */
public class AnalysiDeviceState {
	
	private Context mAppContext;
	
	public static AnalysiDeviceState get( Context ctx ) {
		return new AnalysiDeviceState( ctx );
	}
	
	private AnalysiDeviceState( Context ctx ) {
		mAppContext = ctx.getApplicationContext();
	}
	
	//设备标识: ANDROID_ID, 没有时为空字符串
	public String getPhoneId() {
		String id = Settings.Secure.getString( mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID );
		return id==null ? "" : id;
	}
}
