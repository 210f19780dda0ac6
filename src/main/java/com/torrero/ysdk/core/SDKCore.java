/*
 * Holds the started core in a static field that SdkHelper reads. main initializes the XYSDK
 * singleton and publishes it only on success, so a failed start leaves getCoreApi null and every
 * SdkHelper call does nothing.
 */
package com.torrero.ysdk.core;

import com.torrero.ysdk.bridge.ISDKCoreApi;
import com.torrero.ysdk.bridge.LaunchParameter;
import com.torrero.ysdk.utils.LOG;
import com.valrito.pay.virtual.XYSDK;

/**
 * Starts the SDK core (XYSDK with the channel plugin its config names) and hands it to SdkHelper.
 */
public class SDKCore {
    private static final String TAG = "SDKCore";
    private static ISDKCoreApi sCoreApi;

    public interface LaunchListener {
        void onComplete();

        void onFail();
    }

    /**
     * Starts the core for the host activity of the parameter; onFail when the plugin cannot start.
     */
    public static void main(LaunchParameter parameter, LaunchListener listener) {
        try {
            XYSDK.getInstance().init(parameter);
        } catch (Exception e) {
            LOG.e(TAG, "plugin failed to start: " + e);
            // Cleared so that after a failed start no core from an earlier launch stays reachable.
            sCoreApi = null;
            listener.onFail();
            return;
        }
        sCoreApi = XYSDK.getInstance();
        listener.onComplete();
    }

    /**
     * The started core, or null before a start.
     */
    public static ISDKCoreApi getCoreApi() {
        return sCoreApi;
    }

    /**
     * The host is going away: the core stops calling it back. The core itself stays, so the
     * host's lifecycle calls (its onDestroy) still reach the channel.
     */
    public static void releaseSDK() {
        if (sCoreApi != null) {
            // Guarded by sCoreApi, so release is skipped when no start has succeeded.
            XYSDK.getInstance().release();
        }
    }
}
