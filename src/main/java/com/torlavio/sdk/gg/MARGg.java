/*
 * Public ad entry points that delegate each call to the VivoAdSDK instance. Where the vivo call
 * needs an activity, they pass the one stored by MARSDK.init; before init that activity is null.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;

/**
 * 广告对外接口，交给 vivo 渠道执行
 */
public class MARGg {

    private static MARGg instance;

    public static MARGg getInstance() {
        if (instance == null) {
            instance = new MARGg();
        }
        return instance;
    }

    public void showSplash() {
        VivoAdSDK.getInstance().showSplashAd(MARSDK.getInstance().getContext());
    }

    public boolean getIntersFlag() {
        return VivoAdSDK.getInstance().getIntersFlag(MARSDK.getInstance().getContext());
    }

    public void showInters() {
        VivoAdSDK.getInstance().showInters();
    }

    public boolean getNativeIntersFlag() {
        return VivoAdSDK.getInstance().getNativeIntersFlag(MARSDK.getInstance().getContext());
    }

    public void showNativeInters() {
        VivoAdSDK.getInstance().showNativeInters();
    }
}
