/*
 * Exercises OnlineConfig's loading of remote parameters. Analysis.init or OnlineConfig.init sends
 * a request to PATH on the local server, and the answer comes back on the main looper, where it is
 * stored in the jw_analysis preferences. Each test counts requests to PATH before and after, so
 * its assertions hold whatever earlier tests asked the shared server. The tests seed the
 * preference keys OnlineConfigValue and LoadOnlineConfigTime directly, to steer the half-hour
 * throttle and the fallback values. The last two tests start jxgame to check how the stored
 * versionCode decides between starting the SDK and prompting for an update.
 */
package com.jw.analysis.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.jw.analysis.Analysis;
import com.jx.game.GameTestBase;
import com.jx.game.jxgame;
import com.sun.net.httpserver.HttpServer;
import com.torrero.ysdk.core.SDKCore;
import com.valrito.pay.virtual.XYSDK;

import host.ServerStandIn;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class OnlineConfigTest extends GameTestBase {
    private static final String PATH = ServerStandIn.ONLINE_CONFIG_PATH;
    private Application app;
    private SharedPreferences saved;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is the same preference file the code under test reads and writes; commit() is used
        // so seeded values are stored before init runs.
        saved = app.getSharedPreferences("jw_analysis", Context.MODE_PRIVATE);
    }

    /** Waits for the server's answer to reach the main thread, and runs it. */
    private static void awaitAnswer() {
        // The request runs off the main thread, so this polls until something is queued on the
        // main looper and gives up after five seconds; on timeout, idle() runs nothing and the
        // following assertions fail.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAndSavesParametersAtMostEveryHalfHour() {
        // The count is taken before init so the test does not depend on requests that earlier
        // tests sent to the same server.
        int asked = server.requests(PATH);
        Analysis.init(app, "1001", "2001");
        awaitAnswer();
        assertEquals(asked + 1, server.requests(PATH));
        Map<String, String> values = OnlineConfig.getInstance(app).getValues();
        assertEquals("1", values.get("versionCode"));
        assertEquals("欢迎来到游戏", values.get("notice"));
        // A successful load must record its time, here within the last minute.
        assertTrue(System.currentTimeMillis() - saved.getLong("LoadOnlineConfigTime", 0) < 60000);

        // A second init right after a load must not ask again; settleQuietly gives any stray
        // request time to show up before the count is checked.
        OnlineConfig.getInstance(app).init();
        settleQuietly();
        assertEquals(asked + 1, server.requests(PATH));

        // Backdating the last load by 31 minutes puts it past the half-hour limit, so the next
        // init must ask once more, giving asked + 2.
        saved.edit().putLong("LoadOnlineConfigTime", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        OnlineConfig.getInstance(app).init();
        awaitAnswer();
        assertEquals(asked + 2, server.requests(PATH));
    }

    @Test
    public void withoutNetworkNothingIsAsked() {
        // With no active network the load is skipped before any request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int asked = server.requests(PATH);
        Analysis.init(app, "1001", "2001");
        settleQuietly();
        assertEquals(asked, server.requests(PATH));
    }

    @Test
    public void unknownAppIdHttpErrorAndBadJsonKeepOldValues() throws Exception {
        // These seeded old values must survive every failure below.
        saved.edit().putString("OnlineConfigValue", "{\"versionCode\":\"7\"}").commit();
        int asked = server.requests(PATH);
        // App id 9999 still reaches the server, but its answer is not taken, and
        // LoadOnlineConfigTime stays 0, so the later inits in this test are not throttled.
        Analysis.init(app, "9999", "2001");
        awaitAnswer();
        assertEquals(asked + 1, server.requests(PATH));
        assertEquals("7", OnlineConfig.getInstance(app).getValues().get("versionCode"));
        assertEquals(0, saved.getLong("LoadOnlineConfigTime", 0));

        // Arrays let the handler lambda read each round's status and body and count requests,
        // because captured locals must be effectively final.
        final String[] answer = new String[2];
        final int[] brokenAsked = new int[1];
        // Port 0 picks a free port; pointing http.proxyPort at it sends the library's HTTP calls
        // to this server instead of the shared one.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            brokenAsked[0]++;
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        try {
            // Round one answers status 500 with a well-formed body, and round two answers 200 with
            // a body that is not JSON; in both, versionCode must stay 7.
            for (String[] reply : new String[][] {{"500", "{\"states\":1,\"config\":\"{}\"}"}, {"200", "<html>busy</html>"}}) {
                answer[0] = reply[0];
                answer[1] = reply[1];
                OnlineConfig.getInstance(app).init();
                awaitAnswer();
                assertEquals("7", OnlineConfig.getInstance(app).getValues().get("versionCode"));
            }
            // Exactly one request per round, so neither failure led to an extra request.
            assertEquals(2, brokenAsked[0]);
        } finally {
            broken.stop(0);
            // Restores the shared server as proxy for later tests, even when an assertion above
            // failed.
            server.useAsProxy();
        }
    }

    @Test
    public void connectivityChangeReloadsOneSecondLater() {
        Analysis.init(app, "1001", "2001");
        awaitAnswer();
        int asked = server.requests(PATH);
        // The broadcast schedules a reload one second later on the main looper: after 999 ms of
        // looper time nothing has been asked, and the last millisecond releases it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        settleQuietly();
        assertEquals(asked, server.requests(PATH));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        awaitAnswer();
        assertEquals(asked + 1, server.requests(PATH));
    }

    @Test
    public void sameVersionStartsSdk() {
        // A fresh save time keeps init from asking the server, so the game works only from the
        // stored versionCode 1.
        saved.edit().putString("OnlineConfigValue", "{\"versionCode\":\"1\"}")
                .putLong("LoadOnlineConfigTime", System.currentTimeMillis()).commit();
        startGame();
        // With the same version, the SDK core becomes XYSDK and no update dialog appears.
        assertEquals(XYSDK.getInstance(), SDKCore.getCoreApi());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionAsksToUpdateFromStoreInsteadOfStartingSdk() {
        // versionCode 2 counts as newer, so the SDK core is left unset and an update dialog is
        // shown; its positive button starts a VIEW intent for the app's store page.
        saved.edit().putString("OnlineConfigValue", "{\"versionCode\":\"2\"}")
                .putLong("LoadOnlineConfigTime", System.currentTimeMillis()).commit();
        jxgame game = startGame().get();
        assertNull(SDKCore.getCoreApi());
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.valrito.mojieqiyue.manba.tyy"), store.getData());
    }
}
