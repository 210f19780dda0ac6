/*
 * Gives the game's callback object a context and a private Observable, which it exposes through
 * getEventObservable. Subclasses write only the one-argument login method and the SDKInterface
 * methods not overridden here.
 */
package com.torrero.ysdk.business;

import android.content.Context;

import com.torrero.ysdk.bridge.SDKInterface;
import com.torrero.ysdk.model.UserInfo;

import java.util.Map;
import java.util.Observable;

/**
 * Base of the game's SDK callback: both login forms arrive as loginCompleted(userName), the
 * account id; the callbacks this game does not use are left empty.
 */
public abstract class SDKCallback implements SDKInterface {
    protected Context mContext;
    private final Observable mEventObservable = new Observable();

    public SDKCallback(Context context) {
        this.mContext = context;
    }

    public abstract void loginCompleted(String userName);

    @Override
    public void loginCompleted(int code, String userId, String token, int loginType, int state) {
        // Only userId is passed on; code, token, loginType and state are dropped.
        loginCompleted(userId);
    }

    @Override
    public void loginCompleted(UserInfo userInfo) {
        // XYSDK builds this UserInfo from the account field of the plugin's login JSON.
        loginCompleted(userInfo.getUserId());
    }

    @Override
    public void thirdLogin(int thirdType, String thirdId, int firstFlag, int secondFlag, int thirdFlag, String firstExtra, String secondExtra) {
    }

    @Override
    public void thirdLoginComplete(boolean success) {
    }

    @Override
    public void onEventValue(String eventId, String label, Map<String, String> params, int value) {
    }

    @Override
    public Observable getEventObservable() {
        return this.mEventObservable;
    }

    @Override
    public void logout() {
    }
}
