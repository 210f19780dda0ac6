/*
 * User entry point that initialises the shared TYYSDK when it is constructed and forwards login,
 * exit, logout and account switching to it. Only login and exit are listed as supported methods.
 */
package com.valrito.pay.realize;

import android.app.Activity;

import com.valrito.pay.virtual.IUser;
import com.valrito.pay.virtual.XYSDK;

import java.util.Arrays;

public class TYYUser implements IUser {
    private String[] supportedMethods = new String[]{"login", "exit"};

    public TYYUser(Activity context) {
        super();
        // This is the only call to initSDK shown, so the constructor must run before TYYSDK pay or
        // exit use its activity.
        TYYSDK.getInstance().initSDK(context, XYSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        TYYSDK.getInstance().login();
    }

    @Override
    public void loginCustom(String methodId) {
        //不支持该方法
    }

    @Override
    public void exit() {
        TYYSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.asList(supportedMethods).contains(methodName);
    }

    @Override
    public void switchAccount() {
        // Switching accounts runs the same library logout as logout().
        TYYSDK.getInstance().logout();
    }

    @Override
    public void logout() {
        TYYSDK.getInstance().logout();
    }

}
