// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Interstitial (loadAd, showAd) and interstitial video (loadVideoAd, showVideoAd). */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private final AdParams params;
    private MediaListener mediaListener;
    private boolean ready;
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, UnifiedVivoInterstitialAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(boolean video) {
        this.video = video;
        VivoAdManager.getInstance().answer(params.getPositionId(), () -> {
            ready = true;
            listener.onAdReady();
        }, (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdViews.showDialog(activity, params.getPositionId(), video ? mediaListener : null, listener::onAdClose);
        listener.onAdShow();
    }
}
