/*
 * Checks the rules the ad formats rest on, against the same test game. It covers IDs tried in
 * order with each chain stopping at its end, a failed ID falling back to the next, banner refresh
 * and the close interval, splash ending and its need for an ID, template versus self-rendered
 * native interstitials, and what a return to the game shows under each in-out setting.
 */
package com.torlavio.sdk.gg.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.torlavio.sdk.gg.MARGg;
import com.torlavio.sdk.gg.vivo.nv.NativeMore;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The rules that the ad formats rest on. */
public class AdRulesTest extends GameTestBase {

    /**
     * Starts the splash for a result, builds the started SplashAdActivity from the recorded intent
     * and runs the looper so its load completes.
     */
    private SplashAdActivity startSplash() {
        sdk.showSplashAd(game);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, started.intent).setup().get();
        idle();
        return splash;
    }

    private void returnToGame() {
        // A pause then a resume counts as leaving and returning; the 200 ms wait lets any delayed
        // in-out ad appear.
        controller.pause().resume();
        wait(200);
    }

    private void assertNothingShown() {
        // Nothing shown means no dialog, no activity started for a result and no view found for
        // the vivo ad text.
        assertNull(dialog());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertNull(find(content(), "vivo ad"));
    }

    @Test
    public void everyFormatStopsAfterItsLastId() throws Exception {
        // noFill makes every listed ID fail, two per format, so each chain exhausts its list and
        // logs its own end message.
        noFill("banner-1", "banner-2", "inters-1", "inters-2", "video-1", "video-2", "inter-video-1", "inter-video-2",
                "float-1", "float-2", "native-big-1", "native-big-2", "native-1", "native-2", "native-banner-1",
                "native-banner-2", "splash-1", "splash-2");
        sdk.showBanner(game, 1);
        sdk.fetchInters(game);
        sdk.fetchVideo(game);
        sdk.fetchInterVideo();
        sdk.getFloationAdFlag();
        sdk.getBigNativeFlag(game);
        sdk.getNativeIntersFlag(game);
        sdk.showNativeBanner(game);
        SplashAdActivity splash = startSplash();
        // Switching to template mode and asking again runs the template native interstitial chain
        // as well.
        configure("VIVO_NATIVE_IS_TEMPLATE", "true");
        sdk.getNativeIntersFlag(game);
        idle();
        for (String end : new String[] {"vivo load banner index is max", "vivo load inters index is max",
                "vivo reward load index is max", "vivo inters video index is max", "vivo floatIcon index is max",
                "vivo nativeBig index is max", "vivo native more index is max", "vivo load native template index is max",
                "vivo native banner index is max", "vivo splash index is max"}) {
            assertTrue(end, logged(end));
        }
        // Running out of splash IDs still finishes the splash with 1001.
        assertTrue(splash.isFinishing());
        assertEquals(1001, shadowOf(splash).getResultCode());
    }

    @Test
    public void aFailedIdFallsBackToTheNext() {
        // Only the first ID of these formats fails, so each ad that appears must carry the second
        // ID.
        noFill("banner-1", "inters-1", "native-big-1", "splash-1");
        sdk.showBanner(game, 1);
        sdk.showInters();
        // The reload after this close is the one that must fall back to inters-2.
        find(dialog(), "close").performClick();
        sdk.getBigNativeFlag(game);
        idle();
        assertNotNull(find(content(), "vivo ad banner-2"));
        sdk.showInters();
        assertNotNull(find(dialog(), "vivo ad inters-2"));
        sdk.showBigNative();
        assertNotNull(find(content(), "vivo ad native-big-2"));
        assertNotNull(find(startSplash().getWindow().getDecorView(), "vivo ad splash-2"));
    }

    @Test
    public void bannerRefreshesAndWaitsTheCloseInterval() throws Exception {
        // With a 20-second refresh interval, the container holds a different banner view after
        // wait(20000).
        configure("MGG_BANNER_UPDATE", "20");
        FrameLayout container = new FrameLayout(game);
        content().addView(container);
        sdk.showBanner(game, container);
        idle();
        View first = container.getChildAt(0);
        wait(20000);
        View refreshed = container.getChildAt(0);
        assertTrue(refreshed != first && refreshed != null);
        // Under the default close interval of 0, a banner the user closed can be shown again at
        // once.
        find(refreshed, "close").performClick();
        sdk.hideBanner(game);
        sdk.showBanner(game, container);
        idle();
        assertNotNull(find(container, "vivo ad banner-1"));
        // Once MGG_BANNER_CLOSE_RELOAD is 30, a close blocks the next show, so the container stays
        // empty.
        configure("MGG_BANNER_CLOSE_RELOAD", "30");
        find(container, "close").performClick();
        sdk.showBanner(game, container);
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashEndsWith1001AfterItsTimeAndNeedsAnId() throws Exception {
        SplashAdActivity splash = startSplash();
        // Left alone, the splash ends after SHOW_MILLIS with 1001. An empty splash ID setting
        // stops showSplashAd from starting it at all.
        wait((int) UnifiedVivoSplashAd.SHOW_MILLIS);
        assertTrue(splash.isFinishing());
        assertEquals(1001, shadowOf(splash).getResultCode());
        configure("VIVO_AD_SPLASH_POS_ID", "");
        sdk.showSplashAd(game);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void nativeIntersIsTemplateOrSelfRenderedAsConfigured() throws Exception {
        configure("VIVO_NATIVE_IS_TEMPLATE", "true");
        MARGg.getInstance().getNativeIntersFlag();
        idle();
        MARGg.getInstance().showNativeInters();
        View title = find(content(), "vivo ad native-1");
        // Template mode puts the ad inside a VivoNativeExpressView and self-rendered mode does
        // not; MGG_NATIVE_CLICK_MISS makes the close button 12 dp wide.
        assertTrue(title.getParent().getParent() instanceof VivoNativeExpressView);
        find(content(), "close").performClick();
        idle();
        assertEquals("[101:0]", results.toString());
        assertNull(find(content(), "vivo ad native-1"));

        configure("VIVO_NATIVE_IS_TEMPLATE", "false", "MGG_NATIVE_CLICK_MISS", "true");
        MARGg.getInstance().getNativeIntersFlag();
        idle();
        MARGg.getInstance().showNativeInters();
        assertTrue(find(content(), "vivo ad native-1").getParent().getParent().getClass() != VivoNativeExpressView.class);
        assertEquals(NativeMore.dp2px(game, 12), find(content(), "close").getLayoutParams().width);
    }

    @Test
    public void returnToTheGameShowsTheTypesAd() throws Exception {
        // Type splash starts the splash for result 1001; type nativeInters shows the preloaded
        // native interstitial.
        configure("MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "splash");
        returnToGame();
        assertEquals(1001, shadowOf(game).getNextStartedActivityForResult().requestCode);
        configure("MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "nativeInters");
        MARGg.getInstance().getNativeIntersFlag();
        idle();
        returnToGame();
        assertNotNull(find(content(), "vivo ad native-1"));
    }

    @Test
    public void returnToTheGameShowsNothingWhenNotAllowed() throws Exception {
        // Preloading the native interstitial first means the nativeInters row shows nothing only
        // because of its enable flag.
        MARGg.getInstance().getNativeIntersFlag();
        idle();
        // Each row turns off the in-out ad in one way: control off, an empty type, or the type's
        // own enable flag set to false.
        String[][] configs = {
                {"MGG_INOUT_CONTROL_PASS", "false", "MGG_INOUT_TYPE", "inters"},
                {"MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", ""},
                {"MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "splash", "MGG_SPLASH_ENABLE", "false"},
                {"MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "inters", "MGG_INTERS_ENABLE", "false"},
                {"MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "nativeInters", "MGG_NATIVE_INTERS_ENABLE", "false"}};
        for (String[] config : configs) {
            configure(config);
            returnToGame();
            assertNothingShown();
        }
        // Back from the splash: its result 1001 comes before the game resumes.
        configure("MGG_INOUT_CONTROL_PASS", "true", "MGG_INOUT_TYPE", "inters");
        sdk.showSplashAd(game);
        controller.pause();
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, 1001, null);
        controller.resume();
        wait(200);
        // A resume that follows the splash's 1001 result shows no in-out ad, even with control on
        // and type inters.
        assertNothingShown();
    }
}
