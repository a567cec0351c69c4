/*
 * Runs a single bottom-docked native banner. initNative inflates the activity_native_banner layout
 * from the host app's resources, adds it hidden over the activity content and starts loading from
 * a semicolon-separated list of position IDs. Two flags gate display: isCanShow, set by
 * setCanShowBanner, and loadIsReady, set when a load succeeds. showNativeAd fills and reveals the
 * view only when both hold, so whichever comes second triggers it. Closing hides the view and
 * starts a fresh load from the first ID.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Vivo
 * 信息流banner，显示在底部
 */
public class NativeBanner {

    private Activity mActivity;
    private VivoNativeAd vivoNativeAd;
    private String[] nativeIds;
    private String nativeBannerPosIDs;
    private int nativeIdsIndex = 0;
    private NativeResponse nativeResponse;
    private View nativeBannerView;
    private VivoNativeAdContainer nativeContentView;
    private static NativeBanner instance;
    private boolean bannerInit = false;
    private boolean isCanShow = false;
    private boolean loadIsReady = false;
    private AQuery mAQuery;

    public static NativeBanner getInstance() {
        if (instance == null) {
            instance = new NativeBanner();
        }
        return instance;
    }

    public boolean getBannerInit() {
        return bannerInit;
    }

    /**
     * 对外接口初始化native banner广告
     */
    public void initNative(Activity activity, String data) {
        // A null activity or empty ID string returns before any state is set, leaving bannerInit
        // false.
        if (activity == null || TextUtils.isEmpty(data)) {
            Log.e("MARSDK", "vivo native banner param is empty");
            return;
        }
        this.mActivity = activity;
        this.nativeBannerPosIDs = data;
        this.nativeIds = nativeBannerPosIDs.split(";");
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Layout and view IDs are looked up by name at run time, so the host app must ship
        // resources with exactly these names; getIdentifier returns 0 for a missing name.
        nativeBannerView = mInflater.inflate(mActivity.getResources().getIdentifier("activity_native_banner", "layout", mActivity.getPackageName()), null);
        mActivity.addContentView(nativeBannerView, mLayoutParams);

        nativeContentView = nativeBannerView.findViewById(mActivity.getResources().getIdentifier("native_banner_container", "id", mActivity.getPackageName()));
        mAQuery = new AQuery(mActivity);
        bannerInit = true;
        nativeIdsIndex = 0;
        nativeBannerView.setVisibility(View.GONE);
        loadNativeGg();
        Log.d("MARSDK", "vivo initNative banner");
    }

    /**
     * 加载广告
     */
    private void loadNativeGg() {
        // This also covers a load before initNative, when nativeIds is null, and the end of the ID
        // list. After either, nothing retries until hideNativeAd resets the index.
        if (nativeIds == null || nativeIdsIndex >= nativeIds.length) {
            Log.e("MARSDK", "vivo native banner index is max");
            return;
        }
        // The ad is built and loaded on the main thread. The index is read when the runnable runs,
        // not when it is posted.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vivoNativeAd = new VivoNativeAd(mActivity, new NativeAdParams.Builder(nativeIds[nativeIdsIndex]).build(), mNativeAdListener);
                vivoNativeAd.loadAd();
            }
        });
    }

    /**
     * 允许展示，已加载时立即展示，否则加载完成后展示
     */
    public void setCanShowBanner() {
        isCanShow = true;
        showNativeAd();
    }

    private void showNativeAd() {
        // A null nativeBannerView means initNative never succeeded. nativeResponse is set whenever
        // loadIsReady is true, because only onADLoaded sets the flag.
        if (!isCanShow || !loadIsReady || nativeBannerView == null) {
            return;
        }
        String iconUrl = nativeResponse.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(mActivity).load(iconUrl).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("native_banner_icon", "id", mActivity.getPackageName())));
        }
        mAQuery.id(mActivity.getResources().getIdentifier("native_banner_title", "id", mActivity.getPackageName())).text(nativeResponse.getTitle());
        mAQuery.id(mActivity.getResources().getIdentifier("native_banner_desc", "id", mActivity.getPackageName())).text(nativeResponse.getDesc());
        mAQuery.id(mActivity.getResources().getIdentifier("native_banner_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MARSDK", "vivo native banner close");
                hideNativeAd();
            }
        });
        nativeResponse.registerView(nativeContentView, null, mActivity.findViewById(mActivity.getResources().getIdentifier("native_banner_click", "id", mActivity.getPackageName())));
        nativeBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏广告，直到下次setCanShowBanner，并加载下一个
     */
    public void hideNativeAd() {
        // isCanShow is cleared even before init, so no later load shows until setCanShowBanner is
        // called again.
        isCanShow = false;
        if (nativeBannerView == null) {
            return;
        }
        nativeBannerView.setVisibility(View.GONE);
        // Clearing the ready flag and the index forces a fresh load from the first ID. The next
        // setCanShowBanner then waits for that load instead of reusing the old response.
        loadIsReady = false;
        nativeIdsIndex = 0;
        loadNativeGg();
    }

    /**
     * 广告返回回调
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            Log.e("MARSDK", "Vivo native banner onADLoaded");
            // Success resets the index so the next reload starts at the first ID; only the first
            // response in the list is used.
            nativeIdsIndex = 0;
            nativeResponse = list.get(0);
            loadIsReady = true;
            showNativeAd();
        }

        @Override
        public void onNoAD(AdError adError) {
            loadIsReady = false;
            Log.e("MARSDK", "Vivo native banner load AD error code：" + adError.getErrorCode() + " msg：" + adError.getErrorMsg());
            // Each failure moves on to the next ID. For example, with "a;b" and both failing, the
            // index reaches 2 and loadNativeGg stops.
            nativeIdsIndex++;
            loadNativeGg();
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.e("MARSDK", "Vivo native banner onClick");
        }
    };
}
