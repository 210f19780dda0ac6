/*
 * Base for the game tests. It starts the local server once per JVM and routes HTTP through it,
 * clears the app's singletons before each test, and offers helpers that run the main looper while
 * background threads answer. luaCalls reads xtools' shared call list from a mark taken in
 * resetApp, and channelLog reads the TYRSDK log tag; these are the two ways tests observe results.
 * startGame returns a resumed jxgame with its permission request taken off, so tests can read the
 * next started activity directly.
 */
package com.jx.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.jw.analysis.onlineconfig.OnlineConfig;
import com.jw.cocossdk.XiaoyCocosSDK;
import com.sdk.tysdk.TYFactory;
import com.torrero.ysdk.core.SDKCore;
import com.tygrm.sdk.core.TYRSDK;
import com.valrito.pay.realize.TYYSDK;
import com.valrito.pay.virtual.XYSDK;
import com.xtools.xtools;

import host.ServerStandIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The app's singletons start fresh for each test; the server stand-in answers through the JVM proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * The server is created once and kept for every test class, because startServer only creates
     * it when it is null.
     */
    protected static ServerStandIn server;
    private int callsMark;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = ServerStandIn.start(0);
        }
        // This runs for every class, since tests that redirect http.proxyPort restore it through
        // useAsProxy.
        server.useAsProxy();
    }

    @Before
    public void resetApp() {
        // Clearing the static singletons by reflection makes each test build the SDK chain from
        // scratch; the field names must match those classes.
        for (Class<?> type : new Class<?>[] {XYSDK.class, TYYSDK.class, TYRSDK.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(OnlineConfig.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SDKCore.class, "sCoreApi", null);
        ReflectionHelpers.setStaticField(TYFactory.class, "sApi", null);
        ReflectionHelpers.setStaticField(XiaoyCocosSDK.class, "mCocosCB", null);
        // xtools' list is never cleared here, so its current size marks where this test's calls
        // begin.
        callsMark = xtools.calls().size();
    }

    /** jxgame started and resumed, with the permission request it starts taken off. */
    protected ActivityController<jxgame> startGame() {
        ActivityController<jxgame> controller = Robolectric.buildActivity(jxgame.class).setup();
        Intent intent;
        // Only leading implicit intents whose action ends in REQUEST_PERMISSIONS are dropped; any
        // other started activity stays for the test to read.
        while ((intent = shadowOf(controller.get()).peekNextStartedActivity()) != null
                && intent.getComponent() == null && intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
            shadowOf(controller.get()).getNextStartedActivity();
        }
        return controller;
    }

    /** Runs the main looper until done, while background threads answer. */
    protected static void settle(BooleanSupplier done) {
        // Polls every 20 ms for up to five seconds, running the main looper each round so posted
        // answers are delivered, and fails the test on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper for a while, for checks that nothing more happens. */
    protected static void settleQuietly() {
        // Fifteen rounds of idle plus a 20 ms sleep give background work about 300 ms to post
        // something that a later count would catch.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Interruption fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The calls handed to the Lua side during this test. */
    protected List<String> luaCalls() {
        List<String> calls = xtools.calls();
        // Returns a view of the calls made since callsMark, not a copy.
        return calls.subList(callsMark, calls.size());
    }

    /** What the channel SDK was called with. */
    protected static List<String> channelLog() {
        List<String> log = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TYRSDK")) {
            log.add(item.msg);
        }
        return log;
    }

    protected static AlertDialog shownDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
