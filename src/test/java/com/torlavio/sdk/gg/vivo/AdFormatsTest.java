/*
 * Drives each ad format through the public SDK calls on a game started by GameTestBase. Each test
 * checks what appears on screen, the result codes delivered to the game's listener, and that a new
 * ad is ready after one closes. The sdk, game, controller and results fields and the helpers find,
 * idle, wait, dialog, content and configure come from the base class.
 */
package com.torlavio.sdk.gg.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torlavio.sdk.gg.MARGg;
import com.vivo.mobilead.unified.base.AdViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Each ad format used from the example game, as a game uses the SDK. */
public class AdFormatsTest extends GameTestBase {

    @Test
    public void preloadMakesInterstitialRewardVideoAndInterstitialVideoReady() {
        // Startup also puts the game window in sticky immersive mode. Preloading has made
        // interstitial, reward video and interstitial video ready without any extra call.
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue(sdk.getIntersFlag(game));
        assertTrue(sdk.getVideoFlag(game));
        assertTrue(sdk.getInterVideoFlag());
    }

    @Test
    public void splashReturns1001ToTheGame() {
        MARGg.getInstance().showSplash();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The splash is started for a result with request code 1001, and finishing it after a skip
        // also sets result code 1001.
        assertEquals(1001, started.requestCode);
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, started.intent).setup().get();
        idle();
        assertNotNull(find(splash.getWindow().getDecorView(), "vivo ad splash-1"));
        find(splash.getWindow().getDecorView(), "skip").performClick();
        assertTrue(splash.isFinishing());
        assertEquals(1001, shadowOf(splash).getResultCode());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        // Position 1 docks the banner at top center and position 2 at bottom center; the docked
        // container is the banner view's grandparent.
        sdk.showBanner(game, 1);
        idle();
        View container = (View) find(content(), "vivo ad banner-1").getParent().getParent();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        sdk.hideBanner(game);
        // Hiding removes the banner view from the content rather than only making it invisible.
        assertNull(find(content(), "vivo ad banner-1"));
        sdk.showBanner(game, 2);
        idle();
        container = (View) find(content(), "vivo ad banner-1").getParent().getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }

    @Test
    public void interstitialClosesWith101AndLoadsTheNext() {
        sdk.showInters();
        find(dialog(), "close").performClick();
        idle();
        // Closing reports code 101 with message 0; results records each listener call as code:msg.
        assertEquals("[101:0]", results.toString());
        idle();
        assertTrue(sdk.getIntersFlag(game));
    }

    @Test
    public void rewardVideoRewardsOnlyAFullPlay() {
        sdk.showVideoAd(game);
        // Only a close after the full VIDEO_MILLIS play reports reward 1. The second video, closed
        // at once, reports 0.
        wait((int) AdViews.VIDEO_MILLIS);
        find(dialog(), "close").performClick();
        idle();
        wait(1000);
        sdk.showVideoAd(game);
        find(dialog(), "close").performClick();
        idle();
        assertEquals("[100:1, 100:0]", results.toString());
    }

    @Test
    public void interstitialVideoClosesWith101AndLoadsTheNext() {
        sdk.showInterVideo();
        find(dialog(), "close").performClick();
        idle();
        assertEquals("[101:0]", results.toString());
        wait(1000);
        assertTrue(sdk.getInterVideoFlag());
    }

    @Test
    public void floatIconShowsAtItsPlaceAndLoadsTheNextAfterClose() {
        // The float icon is not ready until the looper runs its load. It is placed using the given
        // x and y as left and top margins.
        assertFalse(sdk.getFloationAdFlag());
        idle();
        sdk.showFloationAd(40, 60);
        View icon = (View) find(content(), "vivo ad float-1").getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(40, params.leftMargin);
        assertEquals(60, params.topMargin);
        find(icon, "close").performClick();
        // After a close, the icon is no longer shown, and 200 ms later the next one is ready.
        assertFalse(icon.isShown());
        wait(200);
        assertTrue(sdk.getFloationAdFlag());
    }

    @Test
    public void bigNativeShowsAndHides() {
        assertFalse(sdk.getBigNativeFlag(game));
        idle();
        assertTrue(sdk.getBigNativeFlag(game));
        sdk.showBigNative();
        assertNotNull(find(content(), "vivo ad native-big-1"));
        assertNotNull(find(content(), "stand-in ad for pos id native-big-1"));
        find(content(), "close").performClick();
        assertNull(find(content(), "vivo ad native-big-1"));
        idle();
        sdk.showBigNative();
        sdk.hideBigNative();
        assertNull(find(content(), "vivo ad native-big-1"));
        // With no big native loaded since the last show, checkBigNative raises a toast with the
        // asserted text.
        sdk.checkBigNative();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeIntersClosesWith101() {
        // Native interstitial readiness needs the looper to run its load; closing it removes the
        // view and reports 101:0.
        assertFalse(MARGg.getInstance().getNativeIntersFlag());
        idle();
        assertTrue(MARGg.getInstance().getNativeIntersFlag());
        MARGg.getInstance().showNativeInters();
        assertNotNull(find(content(), "vivo ad native-1"));
        find(content(), "close").performClick();
        assertNull(find(content(), "vivo ad native-1"));
        assertEquals("[101:0]", results.toString());
    }

    @Test
    public void nativeBannerShowsAndHides() {
        sdk.showNativeBanner(game);
        idle();
        View title = find(content(), "vivo ad native-banner-1");
        assertNotNull(title);
        sdk.hideNativeBanner();
        // Hiding the native banner makes it invisible but leaves it in the view tree, unlike the
        // banner above.
        assertFalse(title.isShown());
    }

    @Test
    public void returnToTheGameShowsTheInOutAd() throws Exception {
        // With in-out control on and type inters, a pause and resume shows no dialog at once, but
        // an interstitial dialog appears within 200 ms.
        configure("MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "inters");
        controller.pause().resume();
        assertNull(dialog());
        wait(200);
        assertNotNull(find(dialog(), "vivo ad inters-1"));
    }
}
