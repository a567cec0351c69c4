// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A splash that ends by its skip control or after SHOW_MILLIS. */
public class UnifiedVivoSplashAd {

    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(params.getPositionId(), () -> {
            activity.setRequestedOrientation(params.getSplashOrientation() == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            final Runnable timeOver = listener::onAdTimeOver;
            LinearLayout adView = AdViews.adView(activity, params.getPositionId());
            for (String text : new String[] {params.getAppTitle(), params.getAppDesc()}) {
                TextView view = new TextView(activity);
                view.setText(text);
                view.setTextColor(Color.DKGRAY);
                adView.addView(view);
            }
            adView.addView(AdViews.control(activity, "Skip", "skip", v -> {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }));
            listener.onAdReady(adView);
            handler.postDelayed(timeOver, SHOW_MILLIS);
        }, (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }
}
