/*
 * XYSDK's one implementation turns these codes into SDKInterface calls, ignores any code not
 * listed and drops all results after release.
 */
package com.valrito.pay.virtual;

/**
 * Results a channel plugin reports to XYSDK.
 * Login: 4 success (JSON of account, nickname, accessToken), 5 failure.
 * Pay: 10 success (order id), 11 failure, 12 cancelled.
 * Logout: 8 signed out, 14 the player left the game.
 */
public interface IXYSDKListener {
    void onLoginResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLogout(int code, String msg);
}
