/*
 * Wraps one private SharedPreferences file with typed getters and setters; each getInstance
 * returns a new wrapper over the same file.
 */
package com.jw.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics' saved values.
 */
public class AnalysiPreferenceUitl {
	
	private static final String PREF_NAME = "jw_analysis";
	private SharedPreferences mPreferences;
	
	public static AnalysiPreferenceUitl getInstance( Context ctx ) {
		return new AnalysiPreferenceUitl( ctx );
	}
	
	private AnalysiPreferenceUitl( Context ctx ) {
		mPreferences = ctx.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE );
	}
	
	public long getLong( String key, long defValue ) {
		return mPreferences.getLong( key, defValue );
	}
	
	public void saveLong( String key, long value ) {
		// commit writes synchronously and blocks the calling thread until the value is stored, so
		// a read right after it sees the new value.
		mPreferences.edit().putLong( key, value ).commit();
	}
	
	public String getString( String key, String defValue ) {
		return mPreferences.getString( key, defValue );
	}
	
	public void saveString( String key, String value ) {
		mPreferences.edit().putString( key, value ).commit();
	}
}
