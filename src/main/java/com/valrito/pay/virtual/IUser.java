/*
 * XYSDK loads it from user_plugin and calls login and logout; it calls exit only when
 * isSupportMethod("exit") is true.
 */
package com.valrito.pay.virtual;

/**
 * User plugin of a channel: sign-in, sign-out and exit.
 */
public interface IUser {
    void login();

    void loginCustom(String methodId);

    void exit();

    boolean isSupportMethod(String methodName);

    void switchAccount();

    void logout();
}
