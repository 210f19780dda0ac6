/*
 * Logs only while DEBUG is true; e puts the caller's TAG in front of the message and logs it under
 * one shared tag.
 */
package com.jw.analysis.utils;

import android.util.Log;

public class ALOG {
	public static boolean DEBUG = true;

	public static void CC(String logIt){
		if(DEBUG)
			Log.i("CC", logIt);
	}

	public static void e(String TAG, String logIt) {
		if(DEBUG)
	         Log.e("JW_ANALYSIS", TAG + ":" + logIt);
	}
}
