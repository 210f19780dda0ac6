/*
 * Drives jxgame's channel bridge end to end. Game calls such as onSdkLogin, setUserInfo and
 * onSdkPay reach the channel SDK, whose calls are observed through the TYRSDK log tag
 * (channelLog), and results come back as Lua calls recorded by xtools (luaCalls). Login also
 * checks the account against CHECK_LOGIN_PATH on the local server, so several tests count those
 * requests and use settle to wait for background answers. Redirecting http.proxyPort makes that
 * server unreachable, and finally always restores it. The exit tests click the real dialogs and
 * catch System.exit through a SecurityManager.
 */
package com.jx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tygrm.sdk.core.TYRSDK;
import com.valrito.pay.realize.TYYPay;
import com.valrito.pay.realize.TYYUser;
import com.valrito.pay.virtual.XYSDK;

import host.ServerStandIn;

import java.io.IOException;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class ChannelTest extends GameTestBase {
    /**
     * This is role data as the game sends it; the report test expects serverId 7 with serverSel 0
     * to come out as zone 1, userEMoney 100 as balance 0, and vip as empty, so fields are not
     * passed through one to one.
     */
    private static final String ROLE = "{\"serverSel\":\"0\",\"nType\":\"1\",\"userId\":\"10001\",\"userName\":\"剑侠\","
            + "\"userLv\":\"30\",\"userVip\":\"2\",\"serverName\":\"一区\",\"serverId\":\"7\",\"userEMoney\":\"100\"}";
    /**
     * This is the payment order; goodmoney 6 must arrive as amount=6.0 and order 9001 as
     * cporder_sn.
     */
    private static final String PAY = "{\"url\":\"1\",\"goodmoney\":\"6\",\"goodName\":\"钻石\",\"goodId\":\"101\","
            + "\"gameType\":\"1\",\"serverSel\":\"1\",\"accountId\":\"20001\",\"userId\":\"10001\",\"order\":\"9001\","
            + "\"nItemType\":\"1\",\"userName\":\"剑侠\",\"userLv\":\"30\",\"userVip\":\"2\",\"serverName\":\"一区\",\"gameIP\":\"127.0.0.1\"}";

    @Test
    public void loginSignsInAndGameServerAcceptsAccount() {
        jxgame game = startGame().get();
        int checks = server.requests(ServerStandIn.CHECK_LOGIN_PATH);
        // Login signs in as a guest, the game server is asked once, and Lua receives loginSuccess
        // with the guest name followed by two empty fields.
        game.onSdkLogin();
        settle(() -> !luaCalls().isEmpty());
        assertTrue(luaCalls().get(0), luaCalls().get(0).matches("loginSuccess\\(guest\\w+\\|\\|\\)"));
        assertEquals(checks + 1, server.requests(ServerStandIn.CHECK_LOGIN_PATH));
        // the session token is not written to the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("accessToken")));
    }

    @Test
    public void loginAskedBeforeChannelInitIsMadeOnceAfterInit() {
        // The activity is only created, so both login requests arrive before channel init; they
        // must be merged into a single channel login once init is done.
        jxgame game = Robolectric.buildActivity(jxgame.class).create().get();
        game.onSdkLogin();
        game.onSdkLogin();
        assertFalse(channelLog().contains("login"));
        settle(() -> !luaCalls().isEmpty());
        assertTrue(luaCalls().get(0).startsWith("loginSuccess(guest"));
        assertEquals(1, channelLog().stream().filter("login"::equals).count());
    }

    @Test
    public void failedSignInOrRefusedAccountGivesEmptyLogin() throws IOException {
        jxgame game = startGame().get();
        // With no network, sign-in fails, and Lua must still get an empty loginSuccess.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.onSdkLogin();
        settle(() -> !luaCalls().isEmpty());
        assertEquals(List.of("loginSuccess(||)"), luaCalls());

        // an account with an empty openid: the game server answers ret 1
        int checks = server.requests(ServerStandIn.CHECK_LOGIN_PATH);
        // Calling the listener directly skips sign-in and exercises only the account check on the
        // game server.
        XYSDK.getInstance().getListener().onLoginResult(4, "{\"account\":\"\",\"nickname\":\"\",\"accessToken\":\"t\"}");
        settle(() -> luaCalls().size() == 2);
        assertEquals("loginSuccess(||)", luaCalls().get(1));
        assertEquals(checks + 1, server.requests(ServerStandIn.CHECK_LOGIN_PATH));

        // the game server cannot be reached
        try {
            // The port was just released, so nothing listens there and the account check fails to
            // connect.
            System.setProperty("http.proxyPort", String.valueOf(closedPort()));
            XYSDK.getInstance().getListener().onLoginResult(4, "{\"account\":\"guest1\",\"nickname\":\"guest1\",\"accessToken\":\"t\"}");
            settle(() -> luaCalls().size() == 3);
        } finally {
            server.useAsProxy();
        }
        assertEquals("loginSuccess(||)", luaCalls().get(2));
    }

    /**
     * Binds a free port and releases it when the method returns, giving a port with no listener.
     */
    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void switchAccountLogsOutAndSignsInAgain() {
        jxgame game = startGame().get();
        game.onSdkSwitch();
        // Switching yields two empty logins, then loginOut, then a fresh guest login, so four Lua
        // calls in all; the channel must log out before it logs in again.
        settle(() -> luaCalls().size() == 4);
        assertEquals(List.of("loginSuccess(||)", "loginSuccess(||)", "loginOut()"), luaCalls().subList(0, 3));
        assertTrue(luaCalls().get(3).startsWith("loginSuccess(guest"));
        List<String> log = channelLog();
        assertTrue(log.indexOf("login") > log.indexOf("setGameLogOut null"));
    }

    @Test
    public void roleInfoReachesChannel() {
        jxgame game = startGame().get();
        // The expected report also carries a fixed party name and attach text that are not in
        // ROLE.
        game.setUserInfo(ROLE);
        assertTrue(channelLog().contains("reportedRoleInfo type=JOIN_SERVER roleid=10001 rolename=剑侠 rolelevel=30"
                + " zoneid=1 zonename=一区 balance=0 vip= partyname=无帮派 attach=原始数据"));
    }

    @Test
    public void roleInfoWithoutRoleOrWithBadJsonReportsNothing() {
        jxgame game = startGame().get();
        // A role id of 0, an empty name and truncated JSON are each dropped without a report and
        // without throwing.
        game.setUserInfo(ROLE.replace("\"userId\":\"10001\"", "\"userId\":\"0\""));
        game.setUserInfo(ROLE.replace("\"userName\":\"剑侠\"", "\"userName\":\"\""));
        game.setUserInfo("{\"serverSel\":");
        assertFalse(channelLog().stream().anyMatch(m -> m.startsWith("reportedRoleInfo")));
    }

    @Test
    public void payReachesChannelWithLastRoleAndShowsEachResult() {
        jxgame game = startGame().get();
        game.setUserInfo(ROLE);
        // With no pay result set, the channel answers not paid, which shows as a failure toast;
        // the channel call carries the role from the last setUserInfo.
        game.onSdkPay(PAY);
        settle(() -> ShadowToast.getLatestToast() != null);
        String pay = last(channelLog());
        assertTrue(pay, pay.startsWith("pay cporder_sn=9001 amount=6.0 "));
        assertTrue(pay, pay.contains(" product_name=钻石 "));
        assertTrue(pay, pay.endsWith(" roleid=10001 rolename=剑侠 roleLevel=30 serverId=1 serverName=一区 vip="));
        assertEquals("支付失败：支付失败:未支付", ShadowToast.getTextOfLatestToast());

        // Each forced result maps to its own toast text; the error case also shows a separate
        // toast with the message alone.
        TYRSDK.getInstance().setPayResult(TYRSDK.PAY_SUCCESS);
        assertEquals("支付成功", payAndToast(game));
        TYRSDK.getInstance().setPayResult(TYRSDK.PAY_CANCEL);
        assertEquals("支付取消", payAndToast(game));
        TYRSDK.getInstance().setPayResult(TYRSDK.PAY_ERROR);
        assertEquals("支付失败：未知错误", payAndToast(game));
        assertTrue(ShadowToast.showedToast("未知错误"));
    }

    private static String payAndToast(jxgame game) {
        // Toasts are counted rather than compared by text, since the same text can repeat; settle
        // waits for the count to grow.
        int shown = ShadowToast.shownToastCount();
        game.onSdkPay(PAY);
        settle(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backOnGameViewAsksChannelExitAndCancelKeepsGame() {
        jxgame game = startGame().get();
        // The first child of the content view is the game view; BACK on it must be consumed and
        // open the channel's exit dialog.
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = shownDialog();
        assertEquals("确定要退出吗", shadowOf(exit).getTitle());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());

        // After a cancel, _onExitGame opens a new exit dialog instead of reusing the old one.
        game._onExitGame();
        assertTrue(shownDialog() != exit && shownDialog().isShowing());
    }

    /** Turns System.exit into an exception that tells the status. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Allowing every permission keeps the test, including setSecurityManager(null), working
         * while the trap is installed; only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void confirmedExitFinishesGameAndRunsOnExit() {
        ActivityController<jxgame> controller = startGame();
        jxgame game = controller.get();
        // onExitGame first shows the game's own confirm dialog. Confirming it kills the process in
        // the shadow, and then the channel's exit dialog appears, whose confirm calls
        // System.exit(0).
        game.onExitGame();
        AlertDialog own = shownDialog();
        assertEquals("警告", shadowOf(own).getTitle());
        assertEquals("确认退出？", ((ShadowAlertDialog) shadowOf(own)).getMessage());
        click(own, AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        AlertDialog channel = shownDialog();
        assertEquals("确定要退出吗", shadowOf(channel).getTitle());
        System.setSecurityManager(new ExitTrap());
        try {
            click(channel, AlertDialog.BUTTON_POSITIVE);
            // This is reached only if the channel confirm returned without calling System.exit.
            fail("onExit did not run");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the trap in finally keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void pluginsReportWhatTheySupport() {
        jxgame game = startGame().get();
        // The user plugin supports login and exit but not switchAccount, while the pay plugin says
        // yes to any name; calling switchAccount directly still logs out.
        TYYUser user = new TYYUser(game);
        assertTrue(user.isSupportMethod("login"));
        assertTrue(user.isSupportMethod("exit"));
        assertFalse(user.isSupportMethod("switchAccount"));
        assertTrue(new TYYPay(game).isSupportMethod("anything"));

        user.switchAccount();
        settle(() -> luaCalls().contains("loginOut()"));
        assertTrue(channelLog().contains("setGameLogOut null"));
    }

    /**
     * Idling after the click runs whatever the click posted to the main thread.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
