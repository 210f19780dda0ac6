/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

/**
 * Results of the SDK. Init: 1 success, 0 failure. Login: 2 success, 3 failure.
 * Pay: 4 paid, 5 failed, 6 cancelled, 7 abnormal.
 */
public interface TYRSDKListener {
    void onInitChange(int code, String message);

    void onSwitchAccount(TYRLoginBean tyrLoginBean);

    void onLoginChange(int code, TYRLoginBean tyrLoginBean);

    void onPayResult(int code, TYRPayBean tyrPayBean);

    void onLogout();
}
