/*
 * Immutable carrier of the account id passed to SDKInterface.loginCompleted.
 */
package com.torrero.ysdk.model;

/**
 * The account a login signed in.
 */
public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }
}
