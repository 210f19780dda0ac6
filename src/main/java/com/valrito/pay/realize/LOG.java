/*
 * Static logging helpers that write to Android's Log only while DEBUG is true. v, i, w and e put a
 * fixed tag in front of the caller's tag. e also copies the message through zz, which picks the
 * Log level from a one-letter level string.
 */
package com.valrito.pay.realize;

import android.util.Log;

public class LOG {
	/**
	 * This flag is public and mutable, so setting it to false anywhere silences every method in
	 * this class.
	 */
	public static boolean DEBUG = true;

	public static void CC(String logIt){
		if(DEBUG)
			Log.i("CC", logIt);
	}
	
	public static void v(String TAG, String logIt) {
		if(DEBUG)
	         Log.v("STV_SDK", TAG + ":" + logIt);
	}
	 
	public static void i(String TAG, String logIt) {
		if(DEBUG)
	         Log.i("STV_SDK", TAG + ":" + logIt);
	}
	 
	public static void w(String TAG, String logIt) {
		if(DEBUG)
	         Log.w("STV_SDK", TAG + ":" + logIt);
	}
	 
	public static void e(String TAG, String logIt) {
		if(DEBUG) {
	         Log.e("STV_SDK", TAG + ":" + logIt);
	         zz(TAG, logIt, "e");
		}
	}
	
	public static void zz(String tag, String logit, String level) {
		if (DEBUG) {
			if (level.equalsIgnoreCase("d")) {
				Log.d("zz", tag + "|||" + logit);
			} else if (level.equalsIgnoreCase("i")) {
				Log.i("zz", tag + "|||" + logit);
			} else if (level.equalsIgnoreCase("w")) {
				Log.w("zz", tag + "|||" + logit);
			} else if (level.equalsIgnoreCase("e")) {
				Log.e("zz", tag + "|||" + logit);
			} else {
				// A level letter that matches none of the above logs an error that names the tag
				// but leaves out the message.
				Log.e("zz", tag + " invalid log level");
			}
		}
	}
}
