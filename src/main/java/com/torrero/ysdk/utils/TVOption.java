/*
 * Asks UiModeManager for the current UI mode type. Only the television type counts, so a missing
 * service or any other mode, such as a phone, gives false.
 */
package com.torrero.ysdk.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells a TV from a phone.
 */
public class TVOption {
    /**
     * True when the game starts on a TV.
     */
    public static boolean checkDeviceTypeOnStart(Activity activity) {
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
