/*
 * Checks jxgame helpers called from the game side: APK install, the SD path choice, the OBB mount
 * result and XiaoyCocosSDK message forwarding. Robolectric's storage shadows pick the branch each
 * test needs.
 */
package com.jx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jw.cocossdk.XiaoyCocosSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class JxgameCallsTest extends GameTestBase {

    @Test
    public void installAppOpensInstallerForAnExistingApkOnly() throws IOException {
        jxgame game = startGame().get();
        File apk = new File(game.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());

        // installApp returns true and starts a VIEW intent with the file URI and the
        // package-archive type only when the file exists; a missing file returns false and starts
        // nothing.
        assertTrue(jxgame.installApp(apk.getPath()));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());

        assertFalse(jxgame.installApp(new File(game.getFilesDir(), "missing.apk").getPath()));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void sdPathIsExternalStorageOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory() + "/", jxgame.getSDPath());
        // When storage is not mounted, a fixed path replaces the storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("/mnt/sdcard/", jxgame.getSDPath());
    }

    @Test
    public void obbMountTimeoutCleansPackageFolderAndGivesFive() throws IOException {
        jxgame game = startGame().get();
        File folder = new File(Environment.getExternalStorageDirectory(), game.getPackageName());
        File stale = new File(folder, "stale.dat");
        assertTrue(stale.createNewFile());

        // The mount times out, and the returned state is 5; the package folder is emptied but
        // kept, and no OBB file or path is reported.
        assertEquals(5, game.gstMountObbState());
        assertFalse(stale.exists());
        assertTrue(folder.isDirectory());
        assertEquals(0, game.isObbFile());
        assertNull(game.getMainObbPath());
    }

    @Test
    public void cocosMessagesReachTheCallbackSet() {
        // A message sent before any callback is set must not throw; after setting one, each
        // message arrives unchanged and exactly once.
        XiaoyCocosSDK.cocos2Java("no callback yet");
        final List<String> received = new ArrayList<String>();
        XiaoyCocosSDK.setCocosMessageCallback(new XiaoyCocosSDK.CocosSDKCallback() {
            @Override
            public void onReceiveCocosMsg(String strMsg) {
                received.add(strMsg);
            }
        });
        XiaoyCocosSDK.cocos2Java("{\"cmd\":\"share\"}");
        assertEquals(1, received.size());
        assertEquals("{\"cmd\":\"share\"}", received.get(0));
    }
}
