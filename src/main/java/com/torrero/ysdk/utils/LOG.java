/*
 * Logs info and errors under one fixed tag, with the caller's TAG in front of the message, only
 * while DEBUG is true.
 */
package com.torrero.ysdk.utils;

import android.util.Log;

public class LOG {
	public static boolean DEBUG = true;

	public static void i(String TAG, String logIt) {
		if(DEBUG)
	         Log.i("STV_SDK", TAG + ":" + logIt);
	}

	public static void e(String TAG, String logIt) {
		if(DEBUG)
	         Log.e("STV_SDK", TAG + ":" + logIt);
	}
}
