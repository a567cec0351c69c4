package com.torlavio.sdk.gg.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.example.GameActivity;
import com.torlavio.sdk.gg.MARGg;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.vivo.nv.NativeBanner;
import com.torlavio.sdk.gg.vivo.nv.NativeBig;
import com.torlavio.sdk.gg.vivo.nv.NativeMore;
import com.torlavio.sdk.gg.vivo.nv.NativeTemplateInters;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Starts the example game afresh for each test; the SDK's singletons would outlive it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<GameActivity> controller;
    protected GameActivity game;
    protected VivoAdSDK sdk;
    /**
     * Each listener report as "code:msg", so code 1 with msg "ok" gives "1:ok"; JUnit makes a new
     * test object per test, so the list starts empty each time.
     */
    protected final List<String> results = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        // Nulling these fields makes the next getInstance build a new object. VivoAdManager, for
        // one, does this, so no-fill marks and the app id from an earlier test do not carry over.
        // Each class must declare a static field named instance, or getDeclaredField throws.
        for (Class<?> singleton : new Class<?>[] {MARSDK.class, MARGg.class, MggControl.class, VivoAdSDK.class,
                NativeBig.class, NativeMore.class, NativeTemplateInters.class, NativeBanner.class, VivoAdManager.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null receiver is allowed because the field is static.
            instance.set(null, null);
        }
        // setup takes the activity through create, start, resume and visible, so the game's
        // startup runs before any test body.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        sdk = VivoAdSDK.getInstance();
        // Set after setup, so reports made during startup before this line are not in results.
        MARSDK.getInstance().setListener((code, msg) -> results.add(code + ":" + msg));
        idle();
    }

    /** Reads the developer config again with the given keys and values in place. */
    protected void configure(String... keysAndValues) throws Exception {
        Properties properties = new Properties();
        // Starts from the asset file each time, so keys set by an earlier configure call are lost
        // unless passed again.
        properties.load(game.getAssets().open("developer_config.properties"));
        // Arguments are read as key, value pairs: configure("a", "1", "b", "2") sets a=1 and b=2;
        // an odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        MggControl.getInstance().parseSDKParams(new SDKParams(properties));
        VivoAdSDK.getInstance().parseSDKParams(new SDKParams(properties));
    }

    /**
     * The mark is checked when a posted answer runs, so it also fails loads already requested but
     * not yet idled, with code 2.
     */
    protected static void noFill(String... posIds) {
        for (String posId : posIds) {
            VivoAdManager.getInstance().setNoFill(posId, true);
        }
    }

    protected static void idle() {
        // Runs only tasks due now without moving the clock, so delayed ones such as a banner
        // refresh stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected View dialog() {
        // Null when no dialog was shown or the latest one was dismissed, so a test can check that
        // a full ad closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    protected ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    /** The first shown view under root whose text or content description holds the words. */
    protected static View find(View root, String words) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            // isShown is false for a view that is detached or has a hidden ancestor, so views of
            // closed ads are passed over.
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    protected static boolean logged(String words) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A plain case-sensitive substring test on each message Robolectric captured from
            // android.util.Log.
            if (item.msg.contains(words)) {
                return true;
            }
        }
        return false;
    }
}
