/*
 * Checks what starting jxgame sets up: the permission request, the package folder, the game view,
 * the keep-screen-on flag, and the SDK core chosen from the plugin config. It also checks that
 * lifecycle calls reach the channel. A Robolectric shadow of SDKParams swaps in a plugin class
 * name that cannot load, to test the failure path. Channel calls are read from channelLog, so each
 * step compares the last entry or a slice after a mark.
 */
package com.jx.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sdk.tysdk.TYFactory;
import com.torrero.ysdk.bridge.LaunchParameter;
import com.torrero.ysdk.business.SdkHelper;
import com.torrero.ysdk.core.SDKCore;
import com.valrito.pay.virtual.SDKParams;
import com.valrito.pay.virtual.XYSDK;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SdkStartTest extends GameTestBase {

    @Test
    public void gameStartPreparesGameAndStartsSdk() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        jxgame game = Robolectric.buildActivity(jxgame.class).setup().get();

        assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertTrue(new File(Environment.getExternalStorageDirectory(), game.getPackageName()).isDirectory());
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // A successful start makes XYSDK the core API, initializes the channel and shows no toast.
        assertSame(XYSDK.getInstance(), SDKCore.getCoreApi());
        assertTrue(channelLog().contains("TYRInit"));
        assertNull(ShadowToast.getLatestToast());

        // LaunchParameter reads the app id and channel for the activity; isTvOrPhone becomes true
        // only when the UI mode type is television.
        LaunchParameter parameter = new LaunchParameter(game);
        assertEquals("1001", parameter.getAppId());
        assertEquals("tyy", parameter.getChannel());
        assertFalse(parameter.isTvOrPhone());
        shadowOf((UiModeManager) game.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(new LaunchParameter(game).isTvOrPhone());
    }

    /** A plugin config that names a plugin class that is not there. */
    @Implements(SDKParams.class)
    public static class ShadowMissingPlugin {
        @Implementation
        protected String getString(String key) {
            return "com.valrito.pay.realize.MissingPlugin";
        }
    }

    @Test
    @Config(shadows = ShadowMissingPlugin.class)
    public void pluginThatCannotStartGivesFailureToast() {
        // The failed start shows a toast and leaves no core; a later doLogin then reaches no
        // channel login.
        startGame();
        assertEquals("SDKCore启动插件失败", ShadowToast.getTextOfLatestToast());
        assertNull(SDKCore.getCoreApi());
        SdkHelper.doLogin();
        settleQuietly();
        assertFalse(channelLog().contains("login"));
    }

    @Test
    public void lifecycleReachesChannel() {
        ActivityController<jxgame> controller = startGame();
        jxgame game = controller.get();
        // The channel's float view is present while resumed, removed on stop, and added back on
        // resume.
        assertNotNull(floatView(game));

        controller.pause().stop();
        assertEquals("onStop", last(channelLog()));
        assertNull(floatView(game));

        int mark = channelLog().size();
        // Restart forwards exactly onRestart, onStart and onResume to the channel, in that order.
        controller.restart().resume();
        assertEquals(List.of("onRestart", "onStart", "onResume"), channelLog().subList(mark, channelLog().size()));
        assertNotNull(floatView(game));

        controller.newIntent(new Intent("com.jx.game.PUSH"));
        assertTrue(channelLog().contains("onNewIntent Intent { act=com.jx.game.PUSH }"));
        // RESULT_OK is forwarded as its numeric value, -1.
        game.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("onActivityResult 7 -1", last(channelLog()));
        game.onBackPressed();
        assertTrue(channelLog().contains("onBackPressed"));

        controller.pause().stop().destroy();
        assertEquals("onDestroy", last(channelLog()));
    }

    private static Object floatView(Activity activity) {
        return activity.getWindow().getDecorView().findViewWithTag(TYFactory.TYApi.FLOAT_VIEW_TAG);
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
