package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;
import java.util.Random;

/**
 * Vivo
 * 插屏
 */
public class NativeMore {

    private Activity mActivity;
    private VivoNativeAd vivoNativeAd;
    private String[] nativeIds;
    private String nativeMorePosIDs;
    private int nativeIdsIndex = 0;
    private NativeAdParams nativeAdParams;
    private VivoNativeAdContainer nativeContentView;
    private View nativeMoreView;
    private AQuery mAQuery;
    private NativeResponse nativeResponse;
    private static NativeMore instance;
    private View install_btn;
    private View nativeMoreClose;
    private View nativeMoreCloseLeft;

    /**
     * 获取单例
     *
     * @return
     */
    public static NativeMore getInstance() {
        if (instance == null) {
            instance = new NativeMore();
        }
        return instance;
    }

    public void initNative(Activity activity, String data) {
        if (activity == null || TextUtils.isEmpty(data)) {
            Log.e("MARSDK", "vivo inters native param is empty");
            return;
        }
        this.mActivity = activity;
        this.nativeMorePosIDs = data;
        // The ID list is ';'-separated and tried in order on failure. For example, "x;y" gives two
        // fallback requests.
        this.nativeIds = nativeMorePosIDs.split(";");

        mAQuery = new AQuery(mActivity);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // The layout is resolved by name, so the host app must include activity_more_native.
        nativeMoreView = mInflater.inflate(activity.getResources().getIdentifier("activity_more_native", "layout", mActivity.getPackageName()), null);
        mActivity.addContentView(nativeMoreView, mLayoutParams);

        nativeContentView = nativeMoreView.findViewById(mActivity.getResources().getIdentifier("app_layout", "id", mActivity.getPackageName()));
        nativeIdsIndex = 0;
        loadNativeGg(nativeMorePosIDs);
        nativeMoreView.setVisibility(View.GONE);
        // A clickable overlay consumes touches, so taps do not fall through to views underneath.
        nativeMoreView.setClickable(true);
        Log.d("MARSDK", "Vivo init Native more");
    }

    /**
     * 加载广告
     *
     * @param data
     */
    public void loadNativeGg(String data) {
        if (nativeMoreView == null) {
            // initNative performs the load itself, so return to avoid a duplicate request.
            this.initNative(MARSDK.getInstance().getContext(), data);
            return;
        }
        if (nativeIds == null || nativeIds.length <= 0) {
            Log.e("MARSDK", "vivo native more param is empty");
            return;
        }

        // Once every ID has failed, loading stops until something resets the index to 0.
        if (nativeIdsIndex >= nativeIds.length) {
            Log.e("MARSDK", "vivo native more index is max");
            return;
        }

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The ID is picked at run time on the main thread from the current index.
                nativeAdParams = new NativeAdParams.Builder(nativeIds[nativeIdsIndex]).build();
                /**
                 * 创建信息流广告实例
                 * @param activity 传入activity
                 * @param adParams 广告属性参数，通过AdParams.Builder()进行创建
                 * @param listener 回调接口
                 */
                vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, mNativeAdListener);
                // 加载广告
                vivoNativeAd.loadAd();
            }
        });
    }

    /**
     * 广告返回回调
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            Log.e("MARSDK", " vivo native more load AD onADLoaded");
            loadIsReady = false;
            nativeIdsIndex = 0;
            // An empty result keeps the previous response but reports not ready.
            if (list.isEmpty() || list.size() <= 0 || list.get(0) == null) {
                return;
            }
            nativeResponse = list.get(0);
            loadIsReady = true;
        }

        @Override
        public void onNoAD(AdError adError) {
            loadIsReady = false;
            Log.e("MARSDK", " vivo native more load AD error code：" + adError.getErrorCode() + " msg：" + adError.getErrorMsg());
            // Move to the next ID. The chain ends at nativeIds.length.
            nativeIdsIndex++;
            loadNativeGg(nativeMorePosIDs);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            if (nativeMoreClose != null) {
                nativeMoreClose.setClickable(true);
                nativeMoreClose.setVisibility(View.VISIBLE);
            }
            // A click also closes the overlay. Through hideNativeAd this reports result 101 and
            // starts a reload.
            hideNativeAd();
            Log.e("MARSDK", " vivo native more load AD onClick");
        }
    };

    Random random = null;

    /**
     * 开启广告
     */
    public void showNativeAd() {

        // Showing requires a stored response and a completed initNative.
        if (nativeResponse == null || mActivity == null || mAQuery == null) {
            return;
        }
        Log.d("MARSDK", " vivo native more============ showAD:" + nativeResponse.getMaterialMode() + " " + nativeResponse.getDesc());
        String iconUrl = nativeResponse.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(mActivity).load(iconUrl).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("app_icon_view", "id", mActivity.getPackageName())));
        }
        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeResponse.getImgUrl().get(0))) {
            Glide.with(mActivity).load(nativeResponse.getImgUrl().get(0)).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("app_image_view", "id", mActivity.getPackageName())));
        }
        if (nativeResponse.getTitle() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("app_title_view", "id", mActivity.getPackageName())).text(nativeResponse.getTitle());
        }
        if (nativeResponse.getDesc() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("app_desc_view", "id", mActivity.getPackageName())).text(nativeResponse.getDesc());
        }

        String adLogo = nativeResponse.getAdLogo();
        if (adLogo != null) {
            Glide.with(mActivity).load(adLogo).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("app_ad_logo", "id", mActivity.getPackageName())));
        }

        // These views are found through the activity each time. They exist only because initNative
        // added the overlay to the content view.
        install_btn = mActivity.findViewById(mActivity.getResources().getIdentifier("install_btn", "id", mActivity.getPackageName()));
        nativeMoreClose = mActivity.findViewById(mActivity.getResources().getIdentifier("native_close", "id", mActivity.getPackageName()));
        nativeMoreCloseLeft = mActivity.findViewById(mActivity.getResources().getIdentifier("native_close_left", "id", mActivity.getPackageName()));

        // n is 0..99, and "<= 50" covers 51 values. So native_close is used about 51% of the time
        // and native_close_left about 49%. Only the visible button is clickable.
        if (getRadomClose() <= 50) {
            nativeMoreClose.setVisibility(View.VISIBLE);
            nativeMoreCloseLeft.setVisibility(View.INVISIBLE);
            nativeMoreCloseLeft.setClickable(false);
            nativeMoreClose.setClickable(true);
        } else {
            nativeMoreClose.setVisibility(View.INVISIBLE);
            nativeMoreClose.setClickable(false);
            nativeMoreCloseLeft.setClickable(true);
            nativeMoreCloseLeft.setVisibility(View.VISIBLE);
        }

        // Both buttons are resized to 16dp before the optional 12dp override below, which must
        // come after to take effect.
        setViewWidthOrHeight(nativeMoreClose, 16, 16);
        setViewWidthOrHeight(nativeMoreCloseLeft, 16, 16);

        //误触率设置，设置关闭按钮极小，能点到算你的
        if (MggControl.getInstance().getNativeClickMiss()) {
            Log.e("MARSDK", " xiaomi  native more close button gone");
            setViewWidthOrHeight(nativeMoreClose, 12, 12);
            setViewWidthOrHeight(nativeMoreCloseLeft, 12, 12);
        }

        nativeMoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MARSDK", " vivo native more onClick native_close");
                hideNativeAd();
            }
        });

        nativeMoreCloseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MARSDK", " vivo native more onClick native_close");
                hideNativeAd();
            }
        });

        // Register the ad views before making the overlay visible.
        nativeResponse.registerView(nativeContentView, null, install_btn);
        nativeMoreView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏广告
     */
    public void hideNativeAd() {
        // Every hide reports 101 with "0", including hides triggered by an ad click.
        MARSDK.getInstance().onResult(101, "0");
        if (nativeMoreView != null) {
            nativeMoreView.setVisibility(View.GONE);
        }
        // The flag stays false until the reload below delivers a new response.
        loadIsReady = false;
        nativeIdsIndex = 0;
        this.loadNativeGg(nativeMorePosIDs);
    }

    //当前广告是否可用
    private boolean loadIsReady = false;

    /**
     * 广告是否可用
     *
     * @return
     */
    public boolean getNativeFlag() {
        Log.d("MARSDK", " vivo native more getNativeFlag ================= " + loadIsReady);
        // Querying the flag also resets the fallback chain to the first ID.
        nativeIdsIndex = 0;
        return loadIsReady;
    }

    public int getRadomClose() {
        if (random == null) {
            random = new Random();
        }
        // nextInt(100) returns 0 to 99 inclusive.
        int n = random.nextInt(100);//随机生成一个100以内的数字
        Log.e("MARSDK", " oppo native more getRadomClose n：" + n);
        return n;
    }

    public void setViewWidthOrHeight(View v, float width_dp, float height_dp) {
        // The view must already have layout params (it must be in a layout), or this dereference
        // fails.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = dp2px(MARSDK.getInstance().getContext(), width_dp);
        layoutParams.height = dp2px(MARSDK.getInstance().getContext(), height_dp);
        v.setLayoutParams(layoutParams);
    }

    public static int dp2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 12dp gives
        // 31.5, which becomes 32px.
        return (int) (dpValue * scale + 0.5f);
    }

}
