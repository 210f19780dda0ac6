/*
 * Bridges string messages between Java and native Cocos code. Outgoing text goes straight to the
 * native method. Incoming text is handed to the one registered static callback; a new registration
 * replaces the old one, and messages arriving before any registration are dropped.
 */
package com.jw.cocossdk;

import android.util.Log;

public class XiaoyCocosSDK {
	private static final XiaoyCocosSDK instance = new XiaoyCocosSDK();
	private static CocosSDKCallback mCocosCB;

	public static XiaoyCocosSDK getInstance() {
		return instance;
	}
	public static void sendJava2CocosMessage( String msg )
	{	
		Log.e("zz","sendJava2CocosMessage msg = " + msg);
		nativeJava2Cocos( msg );
	}
	public static void setCocosMessageCallback( CocosSDKCallback cb ) 
	{
		Log.e("zz","setCocosMessageCallback");
		mCocosCB = cb;
	}
	public static void cocos2Java( String msg )
	{
		Log.e("zz","XiaoyCocosSDk cocos2Java msg = " + msg);
		if (mCocosCB != null) 
			mCocosCB.onReceiveCocosMsg( msg );
	}
	public static native void nativeJava2Cocos( String msg );
	
	public interface CocosSDKCallback {
		public void onReceiveCocosMsg( String strMsg );
	}
}
