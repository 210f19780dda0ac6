/*
 * Abstract splash screen that shows the jw_activity_splash layout, waits four seconds and then
 * hands off to the subclass's toMainActivity before closing itself. onCreate reads the app id and
 * SDK channel into fields, and getSpViewExtPath later joins them into a storage path. If the
 * activity is not the root of its task it closes at once, so nothing else is set up or scheduled.
 */
package com.torrero.ysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.torrero.ysdk.constant.ApiConstant;
import com.torrero.ysdk.utils.ChannelUtils;
import com.torrero.ysdk.utils.ResourceUtil;

import java.io.File;

public abstract class SplashScreen2Activity extends Activity {
    private static final int DURATION = 4000;
    private ImageView iv_splash_view;
    private String mChannel;
    private String mAppId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relaunching into a task that already holds activities closes this instance instead of
        // showing a second splash.
        if (!this.isTaskRoot()) {
            this.finish();
        } else {
            this.setContentView(ResourceUtil.getLayoutId(this, "jw_activity_splash"));
            this.mAppId = String.valueOf(ApiConstant.getAppId(this));
            this.mChannel = ChannelUtils.getJWSDKChannel(this);
            this.initSplashImageView();
        }

    }

    private void hideSystemUI() {
        this.getWindow().getDecorView();
    }

    private void initSplashImageView() {
        this.iv_splash_view = this.findViewById(ResourceUtil.getId(this, "jw_splash_view"));
        // The delayed post runs on the view's handler, so toMainActivity is called on the main
        // thread before this activity is finished.
        this.iv_splash_view.postDelayed(new Runnable() {
            public void run() {
                SplashScreen2Activity.this.toMainActivity();
                SplashScreen2Activity.this.finish();
            }
        }, DURATION);
    }

    /**
     * Subclasses start their own main screen here; finishing the splash is done by the caller.
     */
    public abstract void toMainActivity();

    public boolean useInteriorStorage() {
        // Internal storage is chosen when external storage is not mounted, or when the channel is
        // "tianhua", whatever the storage state.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || this.mChannel.equals("tianhua");
    }

    public String getSpViewExtPath(Context context) {
        String defStoragePath;
        if (this.useInteriorStorage()) {
            defStoragePath = context.getFilesDir().getAbsolutePath();
        } else {
            defStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // Channel and app id are joined with no separator, so channel "ch" and app id "100" under
        // files dir "/f" give "/f/ch100".
        return defStoragePath + File.separator + this.mChannel + this.mAppId;
    }

    /**
     * Left empty so the back key cannot leave the splash before the timed hand-off.
     */
    public void onBackPressed() {
    }
}
