/*
 * Reads two channel names, or any other key, from the application's manifest meta-data through one
 * helper. That helper turns every outcome into a string and never returns null.
 */
package com.torrero.ysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Channels of the build, read from the manifest meta-data.
 */
public class ChannelUtils {
    public static final String META_JW_SDK_CHANNEL = "JW_SDK_CHANNEL";
    public static final String META_JW_CHANNEL = "JW_CHANNEL";

    /**
     * Channel the SDK shell and its plugin run for.
     */
    public static String getJWSDKChannel(Context context) {
        return getMetaData(context, META_JW_SDK_CHANNEL);
    }

    /**
     * Channel the game server and the analytics count the player under.
     */
    public static String getJWChannel(Context context) {
        return getMetaData(context, META_JW_CHANNEL);
    }

    /**
     * A meta-data value as text; a value made only of digits is stored as a number, so it is
     * read as an Object. Returns "" when the key is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Checking the value as well as the Bundle turns a missing key into "" instead of the
            // text "null" that String.valueOf would give.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged, so a missing package falls through to the same empty result as a
            // missing key.
            LOG.e("ChannelUtils", "meta-data " + key + ": " + e);
        }
        return "";
    }
}
