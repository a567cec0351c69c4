/*
 * Shows a vivo splash ad in a full-screen FrameLayout. The configured splash position IDs are
 * split on semicolons and loaded one at a time, moving on to the next ID whenever a load fails. A
 * skip, the end of the display time, or running out of IDs each finish the activity with result
 * code 1001, which the starting activity receives.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * vivo 开屏广告，结束时返回 1001
 */
public class SplashAdActivity extends Activity {

    private static final String TAG = "MARSDK";
    private FrameLayout splashContainer;
    private String[] splashIds; // 开屏广告id集合
    private int splashIdsIndex = 0; // id索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        // split keeps an empty string as one element: "a;b" gives two IDs and "" gives one empty
        // ID.
        splashIds = VivoAdSDK.getInstance().getSplashPosID().split(";");
        loadSplash();
    }

    /**
     * 加载开屏广告，失败时尝试下一个id，全部失败则结束
     */
    private void loadSplash() {
        if (splashIdsIndex >= splashIds.length) {
            Log.e(TAG, "vivo splash index is max");
            finishSplash();
            return;
        }
        VivoAdSDK sdk = VivoAdSDK.getInstance();
        AdParams.Builder builder = new AdParams.Builder(splashIds[splashIdsIndex]);
        builder.setAppTitle(sdk.getSplashTitle());
        builder.setAppDesc(sdk.getSplashDesc());
        // The orientation setting must parse as an integer, or parseInt throws while loading.
        builder.setSplashOrientation(Integer.parseInt(sdk.getSplashOrientation()));
        new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
                Log.d(TAG, "vivo splash ready");
                splashContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Log.e(TAG, "vivo splash fail code：" + error.getCode() + " msg：" + error.getMsg());
                // Failure advances the index before reloading, so each ID is tried once and the
                // bound check ends the chain. For example, with "a;b" and both failing, the index
                // reaches 2 and the activity finishes.
                splashIdsIndex++;
                loadSplash();
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "vivo splash skip");
                finishSplash();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "vivo splash time over");
                finishSplash();
            }
        }, builder.build()).loadAd();
    }

    private void finishSplash() {
        // The same code is reported whether the ad ran or every ID failed.
        setResult(1001);
        finish();
    }
}
