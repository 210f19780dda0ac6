/*
 * Calls the host game makes into the SDK core: login and logout, payment, exit, and forwarding of
 * Activity lifecycle, result and intent events. The context-taking lifecycle methods mirror the
 * Activity callbacks of the same names.
 */
package com.torrero.ysdk.bridge;

import android.content.Context;
import android.content.Intent;

import com.torrero.ysdk.model.StvPayInfo;

public interface ISDKCoreApi {
    void doLogin();

    @Deprecated
    void logout();

    void quickLogout();

    @Deprecated
    void userLogoutBySdk();

    void xiaoyPay(String amount, String subject, String body, String orderNo, String gamePlayerKey);

    /**
     * Differs from the five-argument overload only by the extra channel argument placed third.
     */
    void xiaoyPay(String amount, String subject, String channel, String body, String orderNo, String gamePlayerKey);

    void pay(StvPayInfo stvPayInfo);

    /**
     * The exit code is passed through as given; its meaning is set by the implementation.
     */
    void exit(int exitCode);

    void onActivityResult(int requestCode, int responseCode, Intent data);

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onBackPressed(Context context);

    void onDestroy(Context context);

    void requestWXLogin(Context context, String gamePlayerKey);

    void onKillProcess(Context context);

    void onNewIntent(Intent intent);

    void onSceneChange(String gameSceneInfo);

    void setGameAccount(String accountJson);
}
