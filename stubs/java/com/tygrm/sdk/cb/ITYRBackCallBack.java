/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.cb;

/**
 * Answer to Back: the game shows its own exit dialog, or the channel has already asked the player.
 */
public interface ITYRBackCallBack {
    void onGameExcit();

    void onChannelExcit();
}
