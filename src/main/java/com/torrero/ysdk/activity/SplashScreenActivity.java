/*
 * Abstract splash screen that shows the jw_activity_splash layout for four seconds and then calls
 * the subclass's toMainActivity and closes. Unlike the task-root variant, it always runs its setup
 * and takes the app id from the abstract getAppId rather than from ApiConstant. The channel and
 * app id read in onCreate feed getSpViewExtPath.
 */
package com.torrero.ysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.torrero.ysdk.utils.ChannelUtils;
import com.torrero.ysdk.utils.ResourceUtil;

import java.io.File;

public abstract class SplashScreenActivity extends Activity {
    private static final int DURATION = 4000;
    private ImageView iv_splash_view;
    private String mChannel;
    private String mAppId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId(this, "jw_activity_splash"));
        // getAppId is called from onCreate, so an implementation can rely on the activity context
        // but not on the splash view.
        this.mAppId = this.getAppId();
        this.mChannel = ChannelUtils.getJWSDKChannel(this);
        this.initSplashImageView();
    }

    private void hideSystemUI() {
        this.getWindow().getDecorView();
    }

    private void initSplashImageView() {
        this.iv_splash_view = this.findViewById(ResourceUtil.getId(this, "jw_splash_view"));
        // Finishing after the hand-off keeps the splash off the back stack.
        this.iv_splash_view.postDelayed(new Runnable() {
            public void run() {
                SplashScreenActivity.this.toMainActivity();
                SplashScreenActivity.this.finish();
            }
        }, DURATION);
    }

    public abstract String getAppId();

    public abstract void toMainActivity();

    public boolean useInteriorStorage() {
        // Returns true if external storage is unmounted or the channel is "tianhua".
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || this.mChannel.equals("tianhua");
    }

    public String getSpViewExtPath(Context context) {
        String defStoragePath;
        if (this.useInteriorStorage()) {
            defStoragePath = context.getFilesDir().getAbsolutePath();
        } else {
            defStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // For files dir "/f", channel "ch" and app id "7" the result is "/f/ch7".
        return defStoragePath + File.separator + this.mChannel + this.mAppId;
    }

    /**
     * Empty so back presses are ignored while the splash is shown.
     */
    public void onBackPressed() {
    }
}
