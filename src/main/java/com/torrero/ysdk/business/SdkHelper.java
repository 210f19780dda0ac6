/*
 * Static forwarders from the game to the core. Each one reads SDKCore.getCoreApi afresh and drops
 * the call when the result is null, so nothing is queued for a later start. Login, logout, pay and
 * the game account reach the core's user and pay plugins. The lifecycle methods mirror the host
 * activity's callbacks, so the channel plugin sees the same events.
 */
package com.torrero.ysdk.business;

import android.content.Context;
import android.content.Intent;

import com.torrero.ysdk.bridge.ISDKCoreApi;
import com.torrero.ysdk.core.SDKCore;
import com.torrero.ysdk.model.GameAccount;
import com.torrero.ysdk.model.StvPayInfo;

/**
 * The game's calls into the SDK core. Until SDKCore has started the core, each call does nothing.
 */
public class SdkHelper {

    public static void doLogin() {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.doLogin();
        }
    }

    public static void quickLogout() {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.quickLogout();
        }
    }

    public static void pay(StvPayInfo stvPayInfo) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.pay(stvPayInfo);
        }
    }

    public static void setGameAccount(GameAccount account) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            // The account is serialized to JSON here, and the core parses it back, keeps it for
            // later payments and passes the JSON to the plugin. A null account throws before the
            // core is reached.
            api.setGameAccount(account.toJSONString());
        }
    }

    public static void onStart(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onStart(context);
        }
    }

    public static void onStop(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onStop(context);
        }
    }

    public static void onResume(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onResume(context);
        }
    }

    /**
     * Forwarded, but XYSDK's onPause is empty, so the plugin receives no pause.
     */
    public static void onPause(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onPause(context);
        }
    }

    public static void onDestroy(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onDestroy(context);
        }
    }

    /**
     * Besides the plugin's own back handling, the core's onBackPressed also tries the user
     * plugin's exit.
     */
    public static void onBackPressed(Context context) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onBackPressed(context);
        }
    }

    public static void onNewIntent(Intent intent) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ISDKCoreApi api = SDKCore.getCoreApi();
        if (api != null) {
            api.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
