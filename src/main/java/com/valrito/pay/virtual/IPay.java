/*
 * XYSDK creates one from the config's pay_plugin class name and calls pay on it.
 */
package com.valrito.pay.virtual;

/**
 * Pay plugin of a channel.
 */
public interface IPay {
    void pay(PayParams data);

    boolean isSupportMethod(String methodId);
}
