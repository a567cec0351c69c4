// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(params.getPositionId(), () -> {
            final VivoNativeExpressView view = new VivoNativeExpressView(activity);
            LinearLayout adView = AdViews.adView(activity, params.getPositionId());
            adView.addView(AdViews.control(activity, "Close", "close", v -> listener.onAdClose(view)));
            view.addView(adView);
            view.setOnClickListener(v -> listener.onAdClick(view));
            // This stub never calls onAdShow, whereas the vivo SDK reports it when the view is
            // exposed.
            listener.onAdReady(view);
        }, (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }
}
