/*
 * Shows one vivo native express (template) ad as a full-screen overlay on the current activity,
 * trying a semicolon-separated list of ad slot IDs in order. initNative adds a hidden overlay and
 * starts a load; each failed load moves on to the next slot until none are left. onAdReady puts
 * the ad view in the container and sets the ready flag, which getNativeExpressFlag reports and
 * showNativeExpressView needs before making the overlay visible. A click or close calls
 * hideNativeExpressView, which reports a result, hides the overlay, resets the slot position and
 * loads again.
 */
package com.torlavio.sdk.gg.vivo.nv;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeTemplateInters {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * overlay, slot list and ready flag.
     */
    private static NativeTemplateInters instance;
    private View nativeTemplateView;//信息流页面
    private FrameLayout vivo_native_template_content;//信息流广告的容器
    private String nativeTemplateInterIDs;//信息流广告广告位分号分隔集合
    private String[] nativeIds;//信息流广告广告位的集合
    private VivoNativeExpressView nativeExpressView;//vivo模板广告
    private UnifiedVivoNativeExpressAd vivoNativeExpressAd;
    private AdParams.Builder expressAdParamsBuilder;
    /**
     * Index into nativeIds of the slot to request next; onAdFailed raises it, while onAdReady,
     * hide, show and getNativeExpressFlag set it back to 0.
     */
    private int nativeIdsIndex = 0;//信息流的ID的位置
    /**
     * Set true only in onAdReady after a view is attached; a new load, show or hide clears it.
     */
    private boolean nativeExpressIsReady = false;

    public static NativeTemplateInters getInstance() {
        if (instance == null)
            instance = new NativeTemplateInters();
        return instance;
    }

    /**
     * Without a context or with an empty ID string this logs and returns, leaving
     * nativeTemplateView null so the next loadNativeTemplate call comes back here. Each successful
     * call adds another overlay to the activity.
     */
    public void initNative(String nativeId) {
        if (MARSDK.getInstance().getContext() == null || TextUtils.isEmpty(nativeId)) {
            Log.e("MARSDK", "vivo load native template param is empty");
            return;
        }
        nativeTemplateInterIDs = nativeId;
        // For example "a;b" gives two slots; "a;" gives one, since split drops trailing empty
        // strings.
        nativeIds = nativeTemplateInterIDs.split(";");
        //添加vivo信息流广告的容器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(MARSDK.getInstance().getContext());
        // The layout and container ID are looked up by name in the host app's package at runtime.
        nativeTemplateView = inflater.inflate(MARSDK.getInstance().getContext().getResources().getIdentifier("activity_vivo_template_native", "layout", MARSDK.getInstance().getContext().getPackageName()), null);
        MARSDK.getInstance().getContext().addContentView(nativeTemplateView, params);
        vivo_native_template_content = nativeTemplateView.findViewById(MARSDK.getInstance().getContext().getResources().getIdentifier("vivo_native_template_content", "id", MARSDK.getInstance().getContext().getPackageName()));
        nativeIdsIndex = 0;
        //请求广告
        loadNativeTemplate(nativeTemplateInterIDs);
        // The overlay stays hidden until showNativeExpressView; being clickable, it takes touches
        // instead of letting them reach views beneath it.
        nativeTemplateView.setVisibility(View.GONE);
        nativeTemplateView.setClickable(true);
        Log.e("MARSDK", "vivo load native template init complete");
    }

    /**
     * The nativeId argument is used only when no overlay exists yet; otherwise the slot comes from
     * nativeIds[nativeIdsIndex].
     */
    public void loadNativeTemplate(String nativeId) {
        Log.e("MARSDK", "vivo load native template begin");
        if(nativeTemplateView == null){
            initNative(nativeId);
            return;
        }
        if (nativeIds == null || nativeIds.length <= 0) {
            Log.e("MARSDK", "vivo load native template param is empty");
            return;
        }
        // Once every slot has failed, for example two IDs giving index 2, loading stops until
        // something resets the index to 0.
        if (nativeIdsIndex >= nativeIds.length) {
            Log.e("MARSDK", "vivo load native template index is max ");
            return;
        }
        // The old ad view is destroyed and taken out of the container before a new request
        // replaces it.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            vivo_native_template_content.removeAllViews();
        }

        expressAdParamsBuilder = new AdParams.Builder(nativeIds[nativeIdsIndex])
                .setVideoPolicy(0);
        final AdParams expressAdParams = expressAdParamsBuilder.build();
        // Cleared before the request, so the flag never reports an ad that is about to be
        // replaced.
        nativeExpressIsReady = false;
        // The ad object is built and loaded on the main thread, with the params of this call even
        // when a newer call comes before this runs.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vivoNativeExpressAd = new UnifiedVivoNativeExpressAd(MARSDK.getInstance().getContext(), expressAdParams, expressListener);
                Log.e("MARSDK", "vivo load native template begin2");

                vivoNativeExpressAd.loadAd();
            }
        });
    }

    private UnifiedVivoNativeExpressListener expressListener = new UnifiedVivoNativeExpressListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            Log.i("MARSDK", "vivo load native template ready");//广告数据加载成功，回调广告渲染接口
            // After a success, the next reload starts again from the first slot.
            nativeIdsIndex = 0;
            nativeExpressIsReady = false;
            // If either the view or the container is null, nothing is attached and the flag stays
            // false.
            if (view == null || vivo_native_template_content == null)
                return;
            nativeExpressView = view;
            nativeExpressView.setMediaListener(mediaListener);
            //广告加载成功
            nativeExpressIsReady = true;
            //广告容器添加广告视图
            vivo_native_template_content.removeAllViews();
            vivo_native_template_content.addView(nativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            //广告加载失败回调
            Log.i("MARSDK", "vivo load native template onAdFailed msg：" + vivoAdError);
            //尝试下一个广告位
            nativeIdsIndex++;
            loadNativeTemplate(nativeTemplateInterIDs);

        }

        @Override
        public void onAdClick(final VivoNativeExpressView view) {
            //广告点击时回调
            Log.i("MARSDK", "vivo load native template onAdClick");
            // A click is handled like a close: hide the overlay and fetch a fresh ad.
            hideNativeExpressView();
        }

        @Override
        public void onAdShow(final VivoNativeExpressView view) {
            //广告展示回调
            Log.i("MARSDK", "vivo load native template onAdShow");
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            //广告关闭回调接口
            Log.i("MARSDK", "vivo load native template onAdClose");
            hideNativeExpressView();
        }
    };
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            //播放开始回调
            Log.i("MARSDK", "vivo load native template onVideoStart");
        }

        @Override
        public void onVideoPause() {
            //播放暂停回调
            Log.i("MARSDK", "vivo load native template onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            //播放继续回调
            Log.i("MARSDK", "vivo load native template onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            //播放出错回调
            Log.i("MARSDK", "vivo load native template onVideoError:" + error.getCode() + "  " + error.toString());
        }

        @Override
        public void onVideoCompletion() {
            //播放完成回调
            Log.i("MARSDK", "vivo load native template onVideoCompletion");
        }
    };


    /**
     * Returns 0 for input that is not a valid int, such as "abc" or null.
     */
    private int parseInt(String intstr) {
        try {
            return Integer.parseInt(intstr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void hideNativeExpressView() {
        // Reports code 101 with "0" to MARSDK before any hiding is done.
        MARSDK.getInstance().onResult(101, "0");
        if (vivo_native_template_content != null)
            vivo_native_template_content.removeAllViews();
        if (nativeTemplateView != null) {
            // The visibility change is posted to the main thread, while the views are removed on
            // the calling thread.
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeTemplateView.setVisibility(View.GONE);
                }
            });

        }
        nativeExpressIsReady = false;
        //还原状态
        nativeIdsIndex = 0;
        //重新请求信息流广告
        loadNativeTemplate(nativeTemplateInterIDs);
    }

    public void showNativeExpressView() {
        nativeIdsIndex = 0;
        // The overlay is shown only when all three views exist and an ad is ready. Clearing the
        // flag makes a second call do nothing until the next onAdReady.
        if(nativeTemplateView != null && nativeExpressView != null && vivo_native_template_content != null && nativeExpressIsReady){
            nativeExpressIsReady = false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    nativeTemplateView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public boolean getNativeExpressFlag(){
        Log.e("MARSDK", "vivo native template flag :"+nativeExpressIsReady);
        // Besides reporting readiness, this resets the slot position, so the next failure-driven
        // retry starts from the first ID.
        nativeIdsIndex = 0;
        return nativeExpressIsReady;
    }

}
