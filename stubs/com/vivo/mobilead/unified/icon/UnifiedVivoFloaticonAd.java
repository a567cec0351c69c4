// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloaticonAd {

    private final AdParams params;
    private final UnifiedVivoFloaticonListener listener;
    private boolean ready;

    public UnifiedVivoFloaticonAd(Activity activity, AdParams params, UnifiedVivoFloaticonListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(params.getPositionId(), () -> {
            ready = true;
            listener.onAdReady();
        }, (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)));
    }

    /** Adds a small icon to the activity's content, its top left corner at x, y. */
    public void showAd(Activity activity, int x, int y) {
        if (!ready) {
            return;
        }
        ready = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final LinearLayout icon = AdViews.adView(activity, params.getPositionId());
        icon.setOnClickListener(v -> listener.onAdClick());
        icon.addView(AdViews.control(activity, "Close", "close", v -> {
            content.removeView(icon);
            listener.onAdClose();
        }));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        content.addView(icon, layoutParams);
        listener.onAdShow();
    }
}
