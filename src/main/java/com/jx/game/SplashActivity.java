/*
 * Splash screen whose toMainActivity hook starts the jxgame activity.
 */
package com.jx.game;

import android.content.Intent;

import com.torrero.ysdk.activity.SplashScreen2Activity;

public class SplashActivity extends SplashScreen2Activity {
	
	@Override
	public void toMainActivity() {
		
		Intent intent = new Intent(SplashActivity.this, jxgame.class);
		startActivity(intent);
	}
}
