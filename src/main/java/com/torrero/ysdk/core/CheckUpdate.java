/*
 * A lazily created singleton makes SDK start-up wait on a version check. init first starts the
 * analytics, then compares whatever versionCode value OnlineConfig holds at that moment with the
 * installed package's versionCode. When the callback runs, it runs synchronously inside init.
 */
package com.torrero.ysdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jw.analysis.Analysis;
import com.jw.analysis.onlineconfig.OnlineConfig;
import com.torrero.ysdk.constant.ApiConstant;
import com.torrero.ysdk.utils.ChannelUtils;

/**
 * Starts the analytics online config, then checks the version it names (online parameter
 * "versionCode") against the installed one before the SDK starts.
 */
public class CheckUpdate {
    public static final String KEY_VERSION_CODE = "versionCode";
    private static CheckUpdate sInstance;

    public interface CheckUpdateCallback {
        void checkComplete();
    }

    public static CheckUpdate getInstance() {
        if (sInstance == null) {
            sInstance = new CheckUpdate();
        }
        return sInstance;
    }

    /**
     * checkComplete at once when the installed version is the newest known; else the player is
     * asked to update from the store and the callback is not called.
     */
    public void init(Activity activity, CheckUpdateCallback callback) {
        Analysis.init(activity.getApplicationContext(), ApiConstant.getAppId(activity), ChannelUtils.getJWChannel(activity));
        if (hasNewVersion(activity)) {
            showUpdateFromStore(activity);
        } else {
            callback.checkComplete();
        }
    }

    private boolean hasNewVersion(Activity activity) {
        String online = OnlineConfig.getInstance(activity.getApplicationContext()).getValues().get(KEY_VERSION_CODE);
        // No online value means no update is required.
        if (online == null) {
            return false;
        }
        try {
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // trim allows surrounding spaces. For example, an online value of " 12 " with
            // installed version 11 gives true, while installed version 12 or 13 gives false.
            return Integer.parseInt(online.trim()) > installed;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }

    private void showUpdateFromStore(final Activity activity) {
        // The dialog cannot be cancelled with back or an outside tap, and its only button opens
        // the store's details page for this package. Because checkComplete is not reached from
        // this path, the SDK does not start in this launch.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("请到应用商店更新到最新版本")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                }).show();
    }
}
