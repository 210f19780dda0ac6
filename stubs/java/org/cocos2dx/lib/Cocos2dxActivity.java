/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib). The engine and its native
 * game library are not part of this project: this activity only shows the game's view and keeps the
 * static context the game's Java code reads. onLoadNativeLibraries() is not called, since no native
 * library exists here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
        mGLSurfaceView.requestFocus();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Empty in this stub, unlike Cocos2d-x, where it loads the native library named in the
     * manifest metadata.
     */
    protected void onLoadNativeLibraries() {
    }
}
