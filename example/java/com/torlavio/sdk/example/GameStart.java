package com.torlavio.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example game under Robolectric, the Android host here, with the log on standard
 * output: `mvn -q test -Dtest=GameStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // Sends android.util.Log output to standard output so the SDK's log lines appear.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();
        // Runs work queued on the main looper, such as ad loads posted through runOnMainThread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
