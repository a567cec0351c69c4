// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A banner that loads again every refresh interval seconds until it is closed or destroyed. */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(params.getPositionId(), () -> {
            if (listener == null) {
                return;
            }
            final LinearLayout adView = AdViews.adView(activity, params.getPositionId());
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            adView.addView(AdViews.control(activity, "Close", "close", v -> {
                handler.removeCallbacks(refresh);
                ((ViewGroup) adView.getParent()).removeView(adView);
                if (listener != null) {
                    listener.onAdClose();
                }
            }));
            // This stub never calls onAdShow, whereas the vivo SDK reports it when the banner is
            // exposed.
            listener.onAdReady(adView);
            if (params.getRefreshIntervalSeconds() > 0) {
                handler.postDelayed(refresh, params.getRefreshIntervalSeconds() * 1000L);
            }
        }, (code, msg) -> {
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(code, msg));
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacks(refresh);
    }
}
