/*
 * Callbacks the SDK uses to report back to the host: login outcome, third-party login, payment
 * status, analytics events, logout, exit and plugin messages.
 */
package com.torrero.ysdk.bridge;

import com.torrero.ysdk.model.UserInfo;

import java.util.Map;
import java.util.Observable;

public interface SDKInterface {
    void loginCompleted(int code, String userId, String token, int loginType, int state);

    /**
     * Alternative to the field-by-field overload that passes the whole UserInfo object.
     */
    void loginCompleted(UserInfo userInfo);

    void loginFailed(int code, String message);

    void thirdLogin(int thirdType, String thirdId, int firstFlag, int secondFlag, int thirdFlag, String firstExtra, String secondExtra);

    void thirdLoginComplete(boolean success);

    void payCallBack(int payType, int status, String message);

    void onEventValue(String eventId, String label, Map<String, String> params, int value);

    /**
     * Returns the Observable that event notifications can be published on.
     */
    Observable getEventObservable();

    void logoutSuccess();

    void logoutFailed();

    void logout();

    void onExit();

    void onPluginMessage(String message);
}
