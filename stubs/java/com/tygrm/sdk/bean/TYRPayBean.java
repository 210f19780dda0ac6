/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.bean;

/**
 * The answer to a payment.
 */
public class TYRPayBean {
    private final String msg;

    public TYRPayBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
