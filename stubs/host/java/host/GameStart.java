/*
 * The start: plays the phone and the Cocos2d-x engine's part, with Robolectric as the Android host.
 * It starts the server stand-in and points the JVM proxy settings at it, starts the manifest's
 * launcher activity, lets the splash open jxgame and the SDK start, then plays the Lua side: each
 * line of the calls file is "method [one string argument]" (a public method of jxgame),
 * "click positive" / "click negative" (a button of the dialog on screen) or "key back" (Back on the
 * game view). After each line it prints what came back: toasts, dialogs, activities started or
 * finished; xtools prints each call handed to the Lua side. The game's own exit (System.exit in
 * jxgame's onExit) ends it, as it ends the app.
 * mvn -q test-compile exec:exec -Dcalls=stubs/host/example-calls.txt
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jx.game.jxgame;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static volatile boolean hostExit;

    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private int toasts;
    private int dialogs;

    public static void main(String[] args) throws Exception {
        ServerStandIn server = ServerStandIn.start(0);
        server.useAsProxy();
        System.out.println("server stand-in on 127.0.0.1:" + server.port() + " (JVM proxy)");
        System.setProperty("game.calls", args[0]);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!hostExit) {
                System.out.println("[exit] the game ended the app (System.exit)");
            }
        }));
        Result result = new JUnitCore().run(GameStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        hostExit = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        report();
        System.out.println("> (splash, 4 s)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("game.calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            play(line);
            settle();
            report();
        }
    }

    private void play(String line) throws Exception {
        if (line.equals("click positive") || line.equals("click negative")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
                System.out.println("  (no dialog on screen)");
                return;
            }
            ((AlertDialog) dialog).getButton(line.endsWith("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        } else if (line.equals("key back")) {
            ViewGroup content = jxgame.mClient.findViewById(android.R.id.content);
            content.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            content.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            Method method = space < 0 ? jxgame.class.getMethod(name) : jxgame.class.getMethod(name, String.class);
            Object target = Modifier.isStatic(method.getModifiers()) ? null : jxgame.mClient;
            Object result = space < 0 ? method.invoke(target) : method.invoke(target, line.substring(space + 1));
            if (method.getReturnType() != void.class) {
                System.out.println("  [return] " + result);
            }
        }
    }

    /** Runs the main looper while the app's background threads answer. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(50);
        }
    }

    /** Starts the activities the app asked for, and ends those it finished, as a phone does. */
    private void follow() {
        for (int i = 0; i < live.size(); i++) {
            Activity activity = live.get(i).get();
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                start(intent);
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            if (controller.get().isFinishing()) {
                System.out.println("  [activity] finished " + controller.get().getClass().getName());
                live.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        System.out.println("  [activity] started " + (component != null ? component.getClassName() : intent));
        if (component == null) {
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            live.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("  (not an activity of this app)");
        }
    }

    private void report() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  [toast] " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) {
            Dialog dialog = shownDialogs.get(dialogs);
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
                System.out.println("  [dialog] " + alert.getTitle() + (alert.getMessage() != null && alert.getMessage().length() > 0 ? " | " + alert.getMessage() : ""));
            }
        }
    }
}
