/*
 * Posts form-encoded parameters to the analytics server address read from the manifest, over one
 * OkHttpClient that all instances share. getOnlineConfig enqueues the call, so the network work
 * runs on OkHttp's threads. Both the failure path and the response path end in answer, which posts
 * the outcome to a main-thread Handler so callers are called back on the UI thread. Each
 * getInstance builds a fresh object that holds only the application context.
 */
package com.jw.analysis.net.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.jw.analysis.net.AnalysiTaskCallback;
import com.jw.analysis.utils.ALOG;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the analytics server, whose address is the manifest meta-data JW_ANALYSIS_URL.
 */
public class AnalsiApi {
	
	public static final String META_ANALYSIS_URL = "JW_ANALYSIS_URL";
	/**
	 * Static, so every AnalsiApi shares one client with its connection pool and dispatcher.
	 */
	private static final OkHttpClient mClient = new OkHttpClient();
	private Context mAppContext;
	private Handler mHandler = new Handler( Looper.getMainLooper() );
	
	public static AnalsiApi getInstance( Context ctx ) {
		return new AnalsiApi( ctx );
	}
	
	private AnalsiApi( Context ctx ) {
		mAppContext = ctx.getApplicationContext();
	}
	
	//表单POST在线参数请求, 结果在主线程回调
	public void getOnlineConfig( Map<String, String> params, final AnalysiTaskCallback<String> callback ) {
		FormBody.Builder form = new FormBody.Builder();
		for ( Map.Entry<String, String> e : params.entrySet() ) {
			// A null value is sent as an empty field rather than skipped, so the server sees every
			// key of params.
			form.add( e.getKey(), e.getValue()==null ? "" : e.getValue() );
		}
		Request request = new Request.Builder().url( getAnalysisUrl() ).post( form.build() ).build();
		mClient.newCall( request ).enqueue( new Callback() {
			@Override
			public void onFailure( Call call, IOException e ) {
				ALOG.e( "AnalsiApi", "getOnlineConfig failed: " + e );
				answer( callback, false, null, -1 );
			}
			
			@Override
			public void onResponse( Call call, Response response ) throws IOException {
				// The finally closes the response on both branches, which releases its connection
				// even if reading the body throws.
				try {
					if ( response.isSuccessful() ) {
						answer( callback, true, response.body().string(), response.code() );
					} else {
						answer( callback, false, null, response.code() );
					}
				} finally {
					response.close();
				}
			}
		});
	}
	
	private void answer( final AnalysiTaskCallback<String> callback, final boolean success, final String body, final int code ) {
		mHandler.post( new Runnable() {
			@Override
			public void run() {
				if ( success )
					callback.onSuccess( body );
				else
					callback.onError( code );
			}
		});
	}
	
	private String getAnalysisUrl() {
		try {
			ApplicationInfo info = mAppContext.getPackageManager().getApplicationInfo( mAppContext.getPackageName(), PackageManager.GET_META_DATA );
			return info.metaData.getString( META_ANALYSIS_URL );
		} catch ( PackageManager.NameNotFoundException e ) {
			throw new IllegalStateException( e );
		}
	}
}
