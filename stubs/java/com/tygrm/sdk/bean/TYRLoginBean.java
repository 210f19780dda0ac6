/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.bean;

/**
 * A signed-in account: its id and session token.
 */
public class TYRLoginBean {
    private final String sID;
    private final String token;

    public TYRLoginBean(String sID, String token) {
        this.sID = sID;
        this.token = token;
    }

    public String getsID() {
        return sID;
    }

    public String getToken() {
        return token;
    }
}
