/*
 * Cocos GL surface view that takes over the Back and Menu keys. Both go to the activity's exit
 * handler through the static jxgame.mClient and are consumed. Every other key is passed to the
 * superclass.
 */
package com.jx.game;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    // ===========================================================
    // Constructors
    // ===========================================================

    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
        // Returning true marks the key as handled, so the framework's own Back and Menu handling
        // never runs; this needs jxgame.mClient to have been set in onCreate.
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                jxgame.mClient._onExitGame();
                return true;
            default:
                return super.onKeyDown(pKeyCode, pKeyEvent);
        }
    }
}
