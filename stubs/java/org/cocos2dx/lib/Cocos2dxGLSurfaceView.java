/*
 * Stand-in for the Cocos2d-x engine's game view (org.cocos2dx.lib). A plain GLSurfaceView with no
 * renderer: nothing is drawn; it takes focus so the game's key handling (onKeyDown) gets keys.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    /**
     * Unlike Cocos2d-x, this constructor sets no OpenGL ES 2 context.
     */
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
