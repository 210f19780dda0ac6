/*
 * Checks the two splash activities: the game's SplashActivity and the library's
 * SplashScreenActivity, subclassed here as AppIdSplash. Both show for four seconds of looper time,
 * then start jxgame and finish. Both build a storage path from external or internal storage plus
 * the channel and app id. idleFor advances looper time so the exact four-second boundary can be
 * tested.
 */
package com.jx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.torrero.ysdk.activity.SplashScreenActivity;
import com.torrero.ysdk.utils.ResourceUtil;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

public class SplashTest extends GameTestBase {

    @Test
    public void splashShowsForFourSecondsThenOpensGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The view id is looked up by name through ResourceUtil, and the view must be an ImageView
        // with an image set.
        View view = splash.findViewById(ResourceUtil.getId(splash, "jw_splash_view"));
        assertTrue(view instanceof ImageView);
        assertNotNull(((ImageView) view).getDrawable());

        // Back during the splash does not end it: at 3999 ms nothing has started, and at 4000 ms
        // jxgame starts and the splash finishes.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(jxgame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOverARunningTaskFinishesAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // When the splash is not the task root, create finishes it at once, and it never starts
        // the game, even after five seconds.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.create().get();
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void storagePathIsExternalWhenMountedAndJoinsChannelAndAppId() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(splash.useInteriorStorage());
        // The path is the storage root joined with channel tyy and app id 1001; with storage
        // removed, the files dir replaces the root.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tyy1001",
                splash.getSpViewExtPath(splash));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(splash.useInteriorStorage());
        assertEquals(splash.getFilesDir().getAbsolutePath() + File.separator + "tyy1001", splash.getSpViewExtPath(splash));
    }

    /** The library splash, as a game that gives its own app id uses it. */
    public static class AppIdSplash extends SplashScreenActivity {
        @Override
        public String getAppId() {
            return "77";
        }

        @Override
        public void toMainActivity() {
            startActivity(new Intent(this, jxgame.class));
        }
    }

    @Test
    public void librarySplashTakesSubclassAppIdAndTianhuaStaysInternal() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppIdSplash splash = Robolectric.buildActivity(AppIdSplash.class).setup().get();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tyy77",
                splash.getSpViewExtPath(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(jxgame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Setting JW_SDK_CHANNEL to tianhua in the package meta-data makes a new splash use
        // internal storage even though storage is mounted, and puts that channel name in the path.
        shadowOf(pm).getInternalMutablePackageInfo(splash.getPackageName()).applicationInfo.metaData
                .putString("JW_SDK_CHANNEL", "tianhua");
        AppIdSplash tianhua = Robolectric.buildActivity(AppIdSplash.class).create().get();
        assertTrue(tianhua.useInteriorStorage());
        assertEquals(tianhua.getFilesDir().getAbsolutePath() + File.separator + "tianhua77", tianhua.getSpViewExtPath(tianhua));
    }
}
