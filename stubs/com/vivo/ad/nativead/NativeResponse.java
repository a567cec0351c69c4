// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/** A self-rendered ad: text only, with no icon, images or logo to fetch. */
public class NativeResponse {

    /** The material mode of an ad with text only. */
    public static final int MODE_TEXT = 0;

    private final String posId;
    private final NativeAdListener listener;

    public NativeResponse(String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public String getTitle() {
        return AdViews.title(posId);
    }

    public String getDesc() {
        return AdViews.desc(posId);
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public String getAdLogo() {
        return null;
    }

    public int getMaterialMode() {
        return MODE_TEXT;
    }

    /** A click on clickView reports onClick; the stand-in has no logo to place in the container. */
    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        clickView.setOnClickListener(v -> listener.onClick(NativeResponse.this));
    }
}
