/*
 * Asks the system connectivity service for the active network, and gives false when the service or
 * the active network is missing or not connected.
 */
package com.jw.analysis.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AnalysiNetworkUtils {
	
	//是否有可用的网络连接
	public static boolean hasNetwork( Context ctx ) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService( Context.CONNECTIVITY_SERVICE );
		if ( cm==null )
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info!=null && info.isConnected();
	}
}
