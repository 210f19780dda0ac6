/*
 * Fetches a remote key/value configuration at most once every 30 minutes, caches it in preferences
 * and hands it out as a map. The single instance registers a connectivity receiver in its
 * constructor. init() loads only when the stored fetch time is over 30 minutes old. Each time the
 * network comes back, the receiver schedules loadOnlineConfig on the Analysis handler one second
 * later, and that path skips the 30-minute check. A successful response stores the raw config
 * string and the fetch time, and getValues parses whatever string was stored last.
 */
package com.jw.analysis.onlineconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.jw.analysis.Analysis;
import com.jw.analysis.net.AnalysiNetworkUtils;
import com.jw.analysis.net.AnalysiTaskCallback;
import com.jw.analysis.net.impl.AnalsiApi;
import com.jw.analysis.utils.ALOG;
import com.jw.analysis.utils.AnalysiDeviceState;
import com.jw.analysis.utils.AnalysiPreferenceUitl;
import com.jw.analysis.utils.AnalysiUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineConfig {
	
	private static OnlineConfig mInstance;
	private Context mAppContext;
	
	/**
	 * Not synchronized; the Context from the first call is kept for the whole process and later
	 * arguments are ignored.
	 */
	public static OnlineConfig getInstance( Context ctx  ) {
		if( mInstance==null )
			mInstance = new OnlineConfig( ctx );
		return mInstance;
	}
	
	private OnlineConfig( Context ctx ) {
		mAppContext = ctx;
		//注册网络监听广播
		registerReceiver();
	}
	
	public void init() {
		//读取上次加载在线参数本地记录时间
		long loadOnlinConfigTime = AnalysiPreferenceUitl.getInstance( mAppContext ).getLong( "LoadOnlineConfigTime", 0 );
		// The limit is 1000*60*30 = 1,800,000 ms. With no saved time the default 0 makes the
		// elapsed value the whole epoch time, so the first init() always loads.
		if( ( System.currentTimeMillis() - loadOnlinConfigTime ) > 1000*60*30 ) {
			//大于30分钟才能提交数据
			loadOnlineConfig();
		}
	}
	
	private void loadOnlineConfig() {
		//检查网络
		if ( !AnalysiNetworkUtils.hasNetwork( mAppContext ) ) {
			return;
		}
		
		String channel = Analysis.getChannel();// 统计服务的channel
		AnalysiDeviceState state = AnalysiDeviceState.get(mAppContext);
		String phoneID = state.getPhoneId();

		// 获取版本号
		int versionCode = 0;
		// If the package lookup fails, packageVersion is sent as "0".
		try {
			PackageInfo pinfo = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put( "packageName", mAppContext.getPackageName() );
		params.put( "packageVersion", String.valueOf( versionCode ) );
		params.put( "appId", Analysis.getStvAppID() );
		params.put( "channel", channel );
		// Only the MD5 of the phone id is sent, never the raw id.
		params.put( "imei", AnalysiUtils.str2MD5( phoneID ) );
		AnalsiApi.getInstance( mAppContext ).getOnlineConfig( params,
				new AnalysiTaskCallback<String>() {
					@Override
					public void onSuccess(String responseString) {
						if (ALOG.DEBUG) {
							ALOG.CC("OnlineConfig.getOnlineConfig success content:" + responseString);
						}
						if( !TextUtils.isEmpty(responseString)) {
							try {
								JSONObject json = new JSONObject( responseString );
								int states = json.getInt( "states" );
								// Time and value are saved only when states is 1, so any other
								// response leaves the old timestamp and the next init() tries
								// again; a missing "config" key throws before anything is saved.
								if ( states==1 ) {
									String value = json.getString( "config" );
									//保存当前加载在线参数的时间
									AnalysiPreferenceUitl.getInstance( mAppContext ).saveLong( "LoadOnlineConfigTime", System.currentTimeMillis() );
									//保存当前加载在线参数的内容
									AnalysiPreferenceUitl.getInstance( mAppContext ).saveString( "OnlineConfigValue", value );
								}
							} catch ( JSONException e ) {
								e.printStackTrace();
							}
						}
					}
					
					@Override
					public void onError(int code) {
						if (ALOG.DEBUG) {
							ALOG.e( "OnlineConfig", "OnlineConfig.getOnlineConfig error code:" + code );
						}
					}
				});
	}
	
	//获取在线参数内容
	public Map<String, String> getValues() {
		// Returns a new map on every call; if nothing was stored or the text is not a JSON object,
		// the exception is caught and the map is empty or holds only the keys read before the
		// error.
		Map<String, String> mValues = new HashMap<String, String>();
		String value = AnalysiPreferenceUitl.getInstance( mAppContext ).getString( "OnlineConfigValue", "" );
		try {
			JSONObject json = new JSONObject( value );
			Iterator<String> iterator = json.keys();
			while( iterator.hasNext() ) {
				String name = iterator.next();
				String val = json.getString( name );
				mValues.put( name, val );
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
		
		return mValues;
	}
	
	/**
	 * Fires for every connectivity change, but only acts when a network is available.
	 */
	private BroadcastReceiver connectChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 检查网络
			if (AnalysiNetworkUtils.hasNetwork( context )) {
				if (ALOG.DEBUG)
					ALOG.CC("connectChangeReceiver ");
				// 如果上一次一个post在queue里且没有执行,一掠过;
				Analysis.getHandler().removeCallbacks(mLoadOnlineConfigRunnable);
				// 发起提交任务 1s skip
				Analysis.getHandler().postDelayed( mLoadOnlineConfigRunnable, 1000 * 1 );
			}
		}
	};
	
	private Runnable mLoadOnlineConfigRunnable = new Runnable() {
		@Override
		public void run() {
			loadOnlineConfig();
		}
	};
	
	private void registerReceiver() {
		IntentFilter filte = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mAppContext.registerReceiver(connectChangeReceiver, filte);
	}

	@SuppressWarnings("unused")
	private void unRegisterReceiver() {
		mAppContext.unregisterReceiver(connectChangeReceiver);
	}
	
}
