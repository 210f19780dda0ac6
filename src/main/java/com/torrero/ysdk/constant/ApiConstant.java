/*
 * Holds the manifest meta-data key of the app id and reads the id through ChannelUtils, which
 * returns an empty string when the key is absent.
 */
package com.torrero.ysdk.constant;

import android.content.Context;

import com.torrero.ysdk.utils.ChannelUtils;

/**
 * Constants of the SDK shell. The app id is set per game in AndroidManifest.xml.
 */
public class ApiConstant {
    public static final String META_APP_ID = "JW_APPID";

    /**
     * The game's app id, from the manifest meta-data JW_APPID.
     */
    public static String getAppId(Context context) {
        return ChannelUtils.getMetaData(context, META_APP_ID);
    }
}
