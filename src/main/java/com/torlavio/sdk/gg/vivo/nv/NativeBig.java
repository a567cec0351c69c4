package com.torlavio.sdk.gg.vivo.nv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
 * 插屏
 */
public class NativeBig {

    private Activity mActivity;
    private VivoNativeAd vivoNativeAd;
    private String[] nativeIds;
    private String nativeBigPosIDs;
    private int nativeIdsIndex = 0;
    private NativeResponse nativeResponse;
    private View nativeBigView;
    private VivoNativeAdContainer nativeContentView;
    private NativeAdParams nativeAdParams;
    private Button btn_native_big_click;
    private static NativeBig instance;
    private boolean isCanShow = false;
    private AQuery mAQuery;

    public static NativeBig getInstance() {
        if (instance == null) {
            instance = new NativeBig();
        }
        return instance;
    }

    /**
     * 对外接口初始化native广告
     *
     * @param activity
     * @param data
     */
    public void initNative(Activity activity, String data) {
        // Both checks matter: a null activity cannot inflate the overlay, and an empty ID string
        // would leave nothing to request.
        if(activity == null || TextUtils.isEmpty(data)){
            Log.e("MARSDK", "vivo big native param is empty");
            return;
        }
        this.mActivity = activity;
        this.nativeBigPosIDs = data;
        // The data is a ';'-separated list of position IDs, tried in order on each failed load.
        // Java's split drops trailing empty entries, so "a;b;" gives two IDs.
        this.nativeIds = nativeBigPosIDs.split(";");
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // The layout is looked up by name at runtime, so the host app must ship
        // activity_big_native. getIdentifier returns 0 when the name is missing.
        nativeBigView = mInflater.inflate(mActivity.getResources().getIdentifier("activity_big_native", "layout", mActivity.getPackageName()), null);
        mActivity.addContentView(nativeBigView, mLayoutParams);

        nativeContentView = nativeBigView.findViewById(mActivity.getResources().getIdentifier("mar_native_big_rl", "id", mActivity.getPackageName()));
        // This lookup goes through the activity rather than nativeBigView. It only finds the
        // button because the overlay was added to the content view just above.
        btn_native_big_click = mActivity.findViewById(mActivity.getResources().getIdentifier("native_big_check", "id", mActivity.getPackageName()));
        mAQuery = new AQuery(mActivity);
        nativeIdsIndex = 0;
        // The first request starts here, and the overlay stays hidden until showNativeAd.
        loadNativeGg(nativeBigPosIDs);
        nativeBigView.setVisibility(View.GONE);
        Log.d("MARSDK", "vivo initNative big");
    }

    /**
     * 加载广告
     *
     * @param data
     */
    public void loadNativeGg(String data) {
        if (nativeBigView == null) {
            // initNative starts its own load, so return to avoid a second request.
            this.initNative(MARSDK.getInstance().getContext(), data);
            return;
        }
        if(nativeIds == null || nativeIds.length <= 0){
            Log.e("MARSDK", "vivo nativeBig param is empty");
            return;
        }

        // Past the last ID the fallback chain stops. Load success, show and hide all reset the
        // index to 0 for the next round.
        if(nativeIdsIndex >= nativeIds.length){
            Log.e("MARSDK", "vivo nativeBig index is max");
            return;
        }

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The index is read when the runnable runs on the main thread, not when it was
                // posted.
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
     * 展示广告
     */
    public void showNativeAd() {
        // Showing starts the next failure chain from the first ID.
        nativeIdsIndex = 0;
        // There is nothing to show until onADLoaded has stored a response.
        if (nativeResponse == null || nativeBigView == null) {
            return;
        }
        nativeBigView.setVisibility(View.VISIBLE);

        String iconUrl = nativeResponse.getIconUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(mActivity).load(iconUrl).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("native_big_icon", "id", mActivity.getPackageName())));
        }

        if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && !TextUtils.isEmpty(nativeResponse.getImgUrl().get(0))) {
            Glide.with(mActivity).load(nativeResponse.getImgUrl().get(0)).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("native_big_bg", "id", mActivity.getPackageName())));
        }

        if (nativeResponse.getTitle() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("native_big_title", "id", mActivity.getPackageName())).text(nativeResponse.getTitle());
        }

        if (nativeResponse.getDesc() != null) {
            mAQuery.id(mActivity.getResources().getIdentifier("native_big_desc", "id", mActivity.getPackageName())).text(nativeResponse.getDesc());
        }

        btn_native_big_click.setClickable(false);

        String adLogo = nativeResponse.getAdLogo();
        if (adLogo != null) {
            Glide.with(mActivity).load(adLogo).into((ImageView) mActivity.findViewById(mActivity.getResources().getIdentifier("native_big_logo", "id", mActivity.getPackageName())));
        }

        mAQuery.id(mActivity.getResources().getIdentifier("native_big_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("MARSDK", "vivo native big close");
                hideNativeAd();
            }
        });

        // 在render完成后在进行View渲染之前进行注册
        nativeResponse.registerView(nativeContentView, null, btn_native_big_click);
    }

    /**
     * 隐藏广告，且重新加载
     */
    public void hideNativeAd() {
        if (nativeBigView != null) {
            nativeBigView.setVisibility(View.GONE);
        }
        // The flag stays false until a fresh response arrives from the reload below.
        loadIsReady = false;
        nativeIdsIndex = 0;
        this.loadNativeGg(nativeBigPosIDs);
    }


    /**
     * 广告返回回调
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            Log.e("MARSDK", "Vivo big native load AD onADLoaded");
            // An empty list leaves the flag false but keeps any earlier response.
            loadIsReady = false;
            nativeIdsIndex = 0;
            if (list.isEmpty() || list.size() <=0 || list.get(0) == null) {
                return;
            }
            loadIsReady = true;
            nativeResponse = list.get(0);
        }

        @Override
        public void onNoAD(AdError adError) {
            loadIsReady = false;
            Log.e("MARSDK", "Vivo big native load AD error code：" + adError.getErrorCode() + " msg：" + adError.getErrorMsg());
            // Each failure moves to the next ID. With three IDs a chain makes at most three
            // requests.
            nativeIdsIndex++;
            loadNativeGg(nativeBigPosIDs);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.e("MARSDK", "Vivo big native load AD onClick");
        }
    };

    /**
     * 返回广告时候弹出提示
     */
    public void checkBigNative() {
        // The toast runs on the UI thread and is skipped silently when the SDK has no context.
        if (MARSDK.getInstance().getContext() != null) {
            MARSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MARSDK.getInstance().getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * This is true only between a successful load and the next hide or failed load.
     */
    private boolean loadIsReady = false;

    /**
     * 用于获取广告是否加载成功
     */
    public boolean getNativeFlag() {
        Log.d("MARSDK", "vivo native big is：" + loadIsReady);
        return loadIsReady;
    }

}
