/*
 * Wraps the vivo ad SDK in a process-wide singleton that loads and shows banner, interstitial,
 * rewarded video, interstitial video, floating icon, splash and native ads, and reports results
 * back through MARSDK.onResult. Banner, interstitial, rewarded, interstitial video and floating
 * icon ads each keep an index into a list of position ids split on ';'. A load failure advances
 * the index and retries with the next id until the list runs out, while readiness, a show or a
 * close resets it to 0. The get...Flag methods start a load when no ad is ready (for most kinds,
 * also none pending) and return whether one is ready; the interstitial, video and icon show
 * methods act only on a ready ad. initSDK must run first: it parses the ids and registers activity
 * callbacks that, after each resume, may show an ad chosen by MggControl when
 * isInoutControllerPass allows it.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.MARGg;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.gg.vivo.nv.NativeBanner;
import com.torlavio.sdk.gg.vivo.nv.NativeBig;
import com.torlavio.sdk.gg.vivo.nv.NativeMore;
import com.torlavio.sdk.gg.vivo.nv.NativeTemplateInters;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.MARGgUtils;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloaticonListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * vivo 广告sdk
 */
public class VivoAdSDK {
    /**
     * Log tag shared by every message of this class.
     */
    public static final String TAG                 = "MARSDK";

    /**
     * Set lazily by getInstance and then holds the one instance for the process.
     */
    public static VivoAdSDK    instance;
    /**
     * Container now holding the banner: showBanner swaps it, hideBanner hides it, and the banner
     * onAdReady fills it with the loaded view.
     */
    private ViewGroup          bannerAdContainer; // banner容器
    /**
     * Time in ms of the last banner close; 0 means none yet, which puts the first check far
     * outside any close interval.
     */
    private long               bannerCloseTime     = 0;
    /**
     * Position in bannerIds of the id being tried; failures increment it and sysLoadBanner stops
     * once it reaches the array length.
     */
    private int                bannerIdsIndex      = 0; // id索引
    /**
     * Set only by the interstitial onAdReady and cleared by showInters or a new fetch, so a loaded
     * ad is shown at most once.
     */
    private boolean            isLoadPop            = false; // 弹窗是否已加载完毕
    private boolean            isLoadingPop         = false; // a load is pending; polling the flag waits for it
    private int                intersIdsIndex       = 0; // id索引

    /**
     * True from the rewarded onAdReady until the next show, fetch or callBackPlayVideo.
     */
    private boolean            isLoadVideo          = false; // 视频广告是否已加载完毕
    private boolean            isLoadingVideo       = false;
    /**
     * Set by onVideoCompletion and cleared by onVideoError; callBackPlayVideo reports it as the
     * reward result and then resets it.
     */
    private boolean            isReward             = false;
    private int                rewardVideoIdsIndex  = 0; // id索引

    /**
     * Ready/loading pair for the interstitial video; getInterVideoFlag starts no fetch while
     * either is true.
     */
    private boolean            isReadyInterVideo    = false;
    private boolean            isLoadingInterVideo  = false;
    private int                intersVideoIdsIndex  = 0; // id索引

    /**
     * Ready/loading pair for the floating icon, used by getFloationAdFlag the same way.
     */
    private boolean            isReadyFloationAd   = false;
    private boolean            isLoadingFloationAd = false;
    private int                floatIconIdsIndex   = 0; // id索引

    /**
     * Raw id strings as configured; the arrays below hold them split on ';' and tried in order, so
     * 'id1;id2' gives two ids.
     */
    private String             videoPosId; // 激励广告
    private String             interstitialPosId; // 插屏广告
    private String             appID;
    private String             splashOrientation; // 开屏方向
    private boolean            splashAuto; // 是否自动展示
    private String             splashPosID; // 开屏广告
    private String             splashTitle; // 开屏广告
    private String             splashDesc; // 开屏广告

    /**
     * Filled in parseSDKParams; each index field above points into one of these arrays.
     */
    private String[]           bannerIds; // banner 广告id集合
    private String[]           intersIds; // 插屏 广告id集合
    private String[]           rewardVideoIds; // 激励广告id集合
    private String[]           intersVideoIds; // 插屏视频广告id集合
    private String[]           floatIconIds; // 悬浮广告id集合

    private String             bannerPosID; // banner广告

    private IAdListener        allListener;
    /**
     * When true, native interstitials go through NativeTemplateInters, otherwise through
     * NativeMore.
     */
    private boolean            nativeIsTemplate     = false;

    /**
     * Gate for showing an ad when the app comes back: onPause sets it, while the splash, rewarded
     * and interstitial video paths, their close callbacks and a splash result of 1001 clear it.
     */
    private boolean isInoutControllerPass = false;

    /**
     * A null argument throws when it is unboxed into the primitive field.
     */
    public void setIsInoutControllerPass(Boolean bool){
        isInoutControllerPass = bool;
    }

    /**
     * Creates the instance on first call; the constructor is private, so this is the way to get
     * one.
     */
    public static VivoAdSDK getInstance() {
        if (instance == null) {
            instance = new VivoAdSDK();
        }
        return instance;
    }

    private VivoAdSDK() {
    }

    /**
     * 解析参数
     * 
     * @param sdkParams
     */
    public void parseSDKParams(SDKParams sdkParams) {
        this.appID = sdkParams.getString("VIVO_AD_APP_ID");
        this.splashOrientation = sdkParams.getString("VIVO_AD_SPLASH_ORIENTATION");
        this.splashAuto = sdkParams.getBoolean("VIVO_AD_SPLASH_AUTO");
        this.splashPosID = sdkParams.getString("VIVO_AD_SPLASH_POS_ID");

        this.splashTitle = sdkParams.getString("VIVO_AD_SPLASH_TITLE");
        this.splashDesc = sdkParams.getString("VIVO_AD_SPLASH_DESC");

        // These three keys are read and split with no contains check, unlike the optional keys
        // below, which fall back to an empty string when absent.
        this.bannerPosID = sdkParams.getString("VIVO_AD_BANNER_POS_ID");
        this.bannerIds = this.bannerPosID.split(";");
        this.interstitialPosId = sdkParams.getString("VIVO_AD_INTER_POS_ID");
        this.intersIds = this.interstitialPosId.split(";");
        this.videoPosId = sdkParams.getString("VIVO_AD_VIDEO_POS_ID");
        this.rewardVideoIds = this.videoPosId.split(";");
        // vivo 插屏视频
        this.interVideoCodeID = sdkParams.contains("VIVO_AD_INTER_VIDEO_POS_ID")
                ? sdkParams.getString("VIVO_AD_INTER_VIDEO_POS_ID")
                : "";
        // An absent key leaves interVideoCodeID empty, and fetchInterVideo tests that string
        // before it uses this array.
        intersVideoIds = interVideoCodeID.split(";");
        // vivo 原生广告
        this.nativeCodeID = sdkParams.contains("VIVO_AD_NATIVE_POS_ID")
                ? sdkParams.getString("VIVO_AD_NATIVE_POS_ID")
                : "";
        // vivo 悬浮广告
        this.floatIconCodeID = sdkParams.contains("VIVO_AD_FLOATION_POS_ID")
                ? sdkParams.getString("VIVO_AD_FLOATION_POS_ID")
                : "";
        // Same for the floating icon: fetchFloatIconAd tests floatIconCodeID before it reads
        // floatIconIds.
        floatIconIds = floatIconCodeID.split(";");
        // vivo信息流模板
        nativeIsTemplate = sdkParams.contains("VIVO_NATIVE_IS_TEMPLATE")
                ? sdkParams.getBoolean("VIVO_NATIVE_IS_TEMPLATE")
                : false;
        // vivo 3代信息流广告
        nativeBannerCodeID = sdkParams.contains("VIVO_AD_NATIVE_BANNER_POS_ID")
                ? sdkParams.getString("VIVO_AD_NATIVE_BANNER_POS_ID")
                : "";
        // vivo 3代信息流广告
        nativeBigCodeID = sdkParams.contains("VIVO_AD_NATIVE_BIG_POS_ID")
                ? sdkParams.getString("VIVO_AD_NATIVE_BIG_POS_ID")
                : "";
    }

    /**
     * parseSDKParams runs before the vivo manager init so that appID is set; the activity callback
     * registered next drives the ad shown on returning to the app.
     */
    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        VivoAdManager.getInstance().init(MARSDK.getInstance().getApplication(), appID);
        Log.e(TAG,"vivo ads init ========================");

        MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG,"xioami ad sdk onActivityResult requestCode："+ requestCode+" resultCode"+resultCode);
                // 1001 is the request code showSplashAd uses. Android delivers the result before
                // onResume, so a 1001 result closes the gate before the delayed check that
                // follows.
                if (requestCode == 1001 && resultCode == 1001) {
                    isInoutControllerPass = false;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onPause() {
                super.onPause();
                // Any pause, including one caused by an ad's own activity, opens the gate for the
                // next resume.
                isInoutControllerPass = true;
            }

            @Override
            public void onResume() {
                super.onResume();
                // Immersive mode is applied again on every resume.
                hideStatusLan(MARSDK.getInstance().getContext());
                // The check runs 200 ms after resume, so a close callback that clears the gate
                // within that window still suppresses the ad.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inoutControllerPass();
                    }
                },200);
            }
        });
    }

    /**
     * 预加载插屏、激励视频和插屏视频
     */
    public void initAdForActivity() {
        // Immersive flags are set first; the preloads need a current context and are skipped
        // without one.
        hideStatusLan(MARSDK.getInstance().getContext());
        if (MARSDK.getInstance().getContext() != null) {
            // 初始化插屏
            fetchInters(MARSDK.getInstance().getContext());
            // 初始化激励视频
            fetchVideo(MARSDK.getInstance().getContext());
            // 初始化插屏视频
            fetchInterVideo();
        }
    }

    /**
     * 显示开屏广告
     */
    public void showSplashAd(Activity activity) {
        if (TextUtils.isEmpty(splashPosID) || activity == null) {
            Log.e(TAG, "showSplashAd failed. splashPosID is empty");
            return;
        }
        isInoutControllerPass = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("gamestart", true);
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtras(bundle);
        // The gate closed above is reopened by the pause this launch causes; only a 1001 result
        // from SplashAdActivity, matched in onActivityResult, closes it again before the resume
        // check.
        activity.startActivityForResult(intent, 1001);

    }

    //显示Banner
    public void showBanner(Activity context, int type) {
        if (context == null || TextUtils.isEmpty(bannerPosID)) {
            Log.e(TAG, " vivo banner param is empty");
            return;
        }
        // Within the close interval no container is made, as the showBanner below would leave it
        // empty.
        if (isBannerCloseInterval()) {
            return;
        }
        // 新建容器，并添加到"content"中
        FrameLayout content = context.getWindow().getDecorView().findViewById(android.R.id.content);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.FILL_HORIZONTAL);
        // 竖版拉伸广告，横版半屏宽度
        LinearLayout.LayoutParams param;
        // In landscape the width is half the screen, so a 2400 px wide display gives a 1200 px
        // container; the height wraps the ad view.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            param = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // addView turns the LinearLayout params into the FrameLayout's own params type. That is
        // why the cast below works, and why the gravity can only be set after adding.
        content.addView(container, param);
        // type 1 pins the banner to the top center; any other value pins it to the bottom center.
        if (type == 1) {
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams)container.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // The gravity was changed on the params object directly, so a layout pass is requested to
        // apply it.
        container.requestLayout();
        // Hands off to the container overload, which also tears down the previous banner and
        // container.
        showBanner(context, container);
    }

    /**
     * banner 广告
     * 
     */
    public void showBanner(final Activity context, final ViewGroup adContainer) {
        // Checked again because this public overload can also be called directly with the caller's
        // own container.
        if (isBannerCloseInterval()) {
            return;
        }
        // 先销毁banner广告
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
            mVivoBanner = null;
        }
        // 移除容器内view，同一容器再次展示时保留
        if (bannerAdContainer != null && bannerAdContainer != adContainer) {
            // A different previous container is handed to MARGgUtils.destroySelf; when the same
            // container is passed again it is kept, with its views, until a new ad replaces them.
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = adContainer;
        bannerAdContainer.setVisibility(View.VISIBLE);
        // Each new show starts from the first banner id.
        bannerIdsIndex = 0;
        sysLoadBanner(context);
    }

    private boolean isBannerCloseInterval() {
        // getBannerCloseReload is multiplied by 1000, so it counts in seconds: with 30, a call 10
        // s after a close returns true and one 31 s after returns false.
        if ((System.currentTimeMillis() - bannerCloseTime) < MggControl.getInstance().getBannerCloseReload() * 1000) {
            Log.e(TAG, "vivo banner close interval time");
            return true;
        }
        return false;
    }

    /**
     * Only hides the container; the banner object is not destroyed, and a later showBanner with
     * the same container makes it visible again.
     */
    public void hideBanner(Activity activity) {
        Log.e(TAG, "VivoAdSDK showBannerGg  2 ");
        try {
            if (bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, "hideBanner exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    private UnifiedVivoBannerAd mVivoBanner;

    /**
     * Loads the id at bannerIdsIndex; on failure the listener bumps the index and calls back in.
     * With 'a;b', a failing 'a' leads to 'b', and a failing 'b' leaves index 2, which ends the
     * chain.
     */
    private void sysLoadBanner(final Activity context) {
        if (context == null || TextUtils.isEmpty(bannerPosID)) {
            Log.e(TAG, "vivo banner param is empty");
            return;
        }
        if (bannerIds == null || bannerIds.length <= 0) {
            Log.e(TAG, "vivo load banner param is empty");
            return;
        }
        if (bannerIdsIndex >= bannerIds.length) {
            Log.e(TAG, "vivo load banner index is max");
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(bannerIds[bannerIdsIndex]);
        builder.setRefreshIntervalSeconds(MggControl.getInstance().getBannerUpdate()); //设置广告轮播时长
        mVivoBanner = new UnifiedVivoBannerAd(context,  builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(@NonNull View adView) {
                // A success resets the index, so a later failure chain starts again from the first
                // id.
                bannerIdsIndex = 0;
                if (adView != null && bannerAdContainer != null) {
                    // The container is emptied first, so a refreshed banner replaces the earlier
                    // view instead of stacking under it.
                    bannerAdContainer.removeAllViews();
                    bannerAdContainer.addView(adView);
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "vivo load banner is show");
            }

            @Override
            public void onAdClose() {
                // Recording the close time makes both showBanner overloads refuse for the
                // MggControl interval.
                bannerCloseTime = System.currentTimeMillis();
                Log.d(TAG, "vivo load banner is close");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "vivo load banner click");
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError errorMsg) {
                Log.e(TAG, "vivo load banner is fail ："+errorMsg.toString());
                bannerIdsIndex++;
                sysLoadBanner(context);
            }
        });
        mVivoBanner.loadAd();
    }

    private UnifiedVivoInterstitialAd mVivoInterstitialAd;
    /**
     * 方法描述 : 显示插屏
     */
    public void showInters() {
        // Resets the id index, then shows only a loaded ad. The ready flag is cleared first, so
        // repeated calls cannot show the same ad twice; with nothing loaded this does nothing and
        // starts no fetch.
        Log.d(TAG, "begin showPopupAd....");
        intersIdsIndex = 0;
        if (mVivoInterstitialAd != null && isLoadPop) {
            isLoadPop = false;
            mVivoInterstitialAd.showAd();
        }
    }

    /**
     * 方法描述 : 获取插屏
     */
    public boolean getIntersFlag(Activity activity) {
        // A fetch starts only when nothing is loaded or pending; since the load is async, such a
        // call still returns false.
        if (!isLoadPop && !isLoadingPop) {
            intersIdsIndex = 0;
            fetchInters(activity);
        }
        return isLoadPop;
    }

    /**
     * Builds a new interstitial for the id at intersIdsIndex and posts its load through
     * MARSDK.runOnMainThread. The failure callback advances the index and recurses, and the close
     * callback restarts from index 0.
     */
    public void fetchInters(final Activity context) {
        if (context == null || TextUtils.isEmpty(interstitialPosId)) {
            Log.e(TAG, "vivo load inter param is empty");
            return;
        }
        if (intersIds == null || intersIds.length <= 0) {
            Log.e(TAG, "vivo load inters param is empty");
            return;
        }
        if (intersIdsIndex >= intersIds.length) {
            Log.e(TAG, "vivo load inters index is max");
            return;
        }
        if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd = null;
        }
        // Cleared before building, so the ready flag always belongs to the ad now held in the
        // field.
        isLoadPop = false;
        AdParams.Builder builder = new AdParams.Builder(intersIds[intersIdsIndex]);
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(context, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "vivo load inters is ready");
                isLoadingPop = false;
                isLoadPop = true;
                intersIdsIndex = 0;
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "vivo load inters show");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "vivo load inters close");
                // Closing reloads from the first id so the next flag check can succeed, then
                // reports result code 101 with '0' and applies the immersive flags again.
                intersIdsIndex = 0;
                fetchInters(context);
                MARSDK.getInstance().onResult(101,"0");
                hideStatusLan(MARSDK.getInstance().getContext());
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "vivo load inters click");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                isLoadingPop = false;
                // A null error ends the chain without advancing; isLoadingPop is already false, so
                // the next getIntersFlag restarts from the first id.
                if(vivoAdError == null){
                    Log.e(TAG, "vivo load inters fail， reason null");
                    return;
                }
                intersIdsIndex++;
                fetchInters(context);
                Log.d(TAG, "vivo load inters fail："+vivoAdError.toString());
            }
        }, builder.build());
        // Set after construction and before the posted load; onAdReady and onAdFailed clear it.
        isLoadingPop = true;
        // 在主线程加载
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the task runs, so it loads whichever interstitial is
                // current at that moment.
                mVivoInterstitialAd.loadAd();
            }
        });
    }

    /**
     * vivo 视频广告
     */
    private UnifiedVivoRewardVideoAd mVivoVideoAd;

    /**
     * Closes the gate and resets the id index, then shows only a loaded ad; with none loaded
     * nothing happens and no fetch starts.
     */
    public void showVideoAd(Activity context) {
        Log.d(TAG, "vivo rewardVideo begin showRewardVideoAd....");
        isInoutControllerPass = false;
        rewardVideoIdsIndex = 0;
        if (mVivoVideoAd!=null && isLoadVideo) {
            isLoadVideo = false;
            mVivoVideoAd.showAd(context);
        }
    }

    /**
     * 方法描述 : 获取视频
     */
    public boolean getVideoFlag(Activity context) {
        Log.d(TAG, "vivo rewardVideo  is ready: " + isLoadVideo);
        // Same polling rule as getIntersFlag: a fetch starts only when nothing is loaded or
        // loading.
        if (!isLoadVideo && !isLoadingVideo) {
            rewardVideoIdsIndex = 0;
            fetchVideo(context);
        }
        return isLoadVideo;
    }

    /**
     * Same retry chain as fetchInters, over rewardVideoIds, with the listeners also wiring the
     * reward flag; an exception thrown while building is caught and printed.
     */
    public void fetchVideo(final Activity context) {
        if (context == null || TextUtils.isEmpty(videoPosId)) {
            Log.e(TAG, "vivo load reward video param is empty");
            return;
        }
        if (rewardVideoIds == null || rewardVideoIds.length <= 0) {
            Log.e(TAG, "vivo reward load param is empty");
            return;
        }
        if (rewardVideoIdsIndex >= rewardVideoIds.length) {
            Log.e(TAG, "vivo reward load index is max");
            return;
        }
        try {
            Log.d(TAG, "vivo begin loadRewardVideoAd....");
            if (mVivoVideoAd != null) {
                mVivoVideoAd = null;
            }
            isLoadVideo = false;
            AdParams.Builder builder = new AdParams.Builder(rewardVideoIds[rewardVideoIdsIndex]);
            mVivoVideoAd = new UnifiedVivoRewardVideoAd(context, builder.build(),new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdReady() {
                    Log.d(TAG, "视频加载完成");
                    isLoadingVideo = false;
                    isLoadVideo = true;
                    rewardVideoIdsIndex = 0;
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    Log.e(TAG, "video ad load failed："+vivoAdError.toString());
                    isLoadingVideo = false;
                    // A failed load also closes the return-to-app gate.
                    isInoutControllerPass = false;
                    rewardVideoIdsIndex++;
                    //重新请求视频
                    fetchVideo(context);
                }
                @Override
                public void onAdClose() {
                    // The close callback closes the gate, schedules a reload from the first id 1 s
                    // later, and reports the reward at once.
                    isInoutControllerPass = false;
                    //视频广告关闭后1s重新请求广告
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoIdsIndex = 0;
                            fetchVideo(context);
                        }
                    },1000);
                    // isReward is read before callBackPlayVideo clears it; it is true only if
                    // onVideoCompletion fired and no onVideoError came after it.
                    callBackPlayVideo(isReward);
                }
            });
            mVivoVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    isReward = false;
                    Log.e(TAG,"vivo 视频播放错误："+vivoAdError.toString());
                }

                @Override
                public void onVideoCompletion() {
                    Log.d(TAG,"vivo 视频播放完成，奖励发放成功");
                    isReward = true;
                }
            });

            // Loading is flagged before the posted load, so getVideoFlag starts no second fetch in
            // the meantime.
            isLoadingVideo = true;
            // 在主线程加载
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mVivoVideoAd.loadAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports result code 100 to MARSDK with '1' when rewarded and '0' otherwise, and resets both
     * the loaded and the reward flags.
     */
    public void callBackPlayVideo(boolean rewarded) {
        Log.d(TAG, "showVideoFlag ================= ");
        isLoadVideo = false;
        isReward = false;
        String msg = rewarded ? "1" : "0";
        MARSDK.getInstance().onResult(100, msg);
    }

    // 原生广告位id
    private String nativeBannerCodeID;
    private String nativeCodeID;
    private String nativeBigCodeID;

    /**
     * Returns true when NativeBig reports a loaded ad; otherwise it posts a load of
     * nativeBigCodeID and returns false, without checking for a load already under way.
     */
    public boolean getBigNativeFlag(Activity activity) {
        Log.d(TAG, "getBigNativeFlag ================= ");
        if (NativeBig.getInstance().getNativeFlag()) {
            return true;
        } else {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    NativeBig.getInstance().loadNativeGg(nativeBigCodeID);
                }
            });
            return false;
        }
    }

    /**
     * Posts the show unconditionally; whether there is an ad to show is left to NativeBig.
     */
    public void showBigNative() {
        Log.d(TAG, "showBigNative ================= ");
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeBig.getInstance().showNativeAd();
            }
        });
    }

    public void hideBigNative() {
        Log.d(TAG, "hideBigNative ================= ");
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
               NativeBig.getInstance().hideNativeAd();
            }
        });
    }

    /**
     * Only posts a short toast, and only when a context exists; nothing is loaded.
     */
    public void checkBigNative() {
        Log.d(TAG, "checkBigNative ================= ");
        if (MARSDK.getInstance().getContext() != null) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MARSDK.getInstance().getContext(), "暂无广告", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    
    public String getNativeCodeID() {
        return nativeCodeID;
    }

    /**
     *  原生插屏是否已加载，未加载时开始加载
     * @param activity
     * @return 是否已加载
     */
    public boolean getNativeIntersFlag(Activity activity) {
        Log.d(TAG, "getNativeIntersFlag is express: " + nativeIsTemplate);
        // nativeIsTemplate picks between two loaders that share nativeCodeID; each branch returns
        // true when its loader is ready, otherwise posts a load and falls through to false.
        if (nativeIsTemplate) {
            // 模板
            if (NativeTemplateInters.getInstance().getNativeExpressFlag()) {
                return true;
            } else {
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeTemplateInters.getInstance().loadNativeTemplate(nativeCodeID);
                    }
                });
            }
        } else {
            if (NativeMore.getInstance().getNativeFlag()) {
                return true;
            } else {
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeMore.getInstance().loadNativeGg(nativeCodeID);
                    }
                });
            }
        }
        return false;
    }

    /**
     * Calls the loader chosen by nativeIsTemplate directly on the calling thread, unlike
     * showBigNative, which posts its call.
     */
    public void showNativeInters() {
        Log.d(TAG, "showNative ================= ");
        if (nativeIsTemplate) {
            // 模板
            NativeTemplateInters.getInstance().showNativeExpressView();
        } else {
            NativeMore.getInstance().showNativeAd();
        }
    }

    /**
     * 展示信息流banner
     */
    public void showNativeBanner(Activity activity) {
        Log.d(TAG, "showNativeBanner ================= ");
        // NativeBanner is set up with nativeBannerCodeID and this activity while getBannerInit
        // reports it is not yet; after that, calls only mark the banner as allowed to show.
        if (!NativeBanner.getInstance().getBannerInit()) {
            // 初始化信息流banner
            NativeBanner.getInstance().initNative(activity, nativeBannerCodeID);
        }
        // 展示原生Banner广告
        NativeBanner.getInstance().setCanShowBanner();
    }

    public void hideNativeBanner() {
        Log.d(TAG, "hideNativeBanner ================= ");
        NativeBanner.getInstance().hideNativeAd();
    }

    /**
     * vivo 插屏视频
     */
    private UnifiedVivoInterstitialAd interVideoAd;
    private String interVideoCodeID;
    /**
     * Rebuilt on every fetch from the current intersVideoIds entry.
     */
    private AdParams.Builder interVideoAdParamsBuilder;

    /**
     * One listener object serves every interVideoAd that fetchInterVideo creates, so its flag
     * updates apply to whichever ad is current.
     */
    UnifiedVivoInterstitialAdListener unifiedVivoInterstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        /**
         * 插屏广告拉取成功后，会回调此函数
         */
        @Override
        public void onAdReady() {
            Log.d(TAG, "vivo load inter video ready");
            isLoadingInterVideo = false;
            isReadyInterVideo = true;
            intersVideoIdsIndex = 0;
        }

        /**
         * 拉取插屏广告失败时，会回调此函数
         * @param adError 广告错误原因描述
         */
        @Override
        public void onAdFailed(VivoAdError adError) {
            // A failure advances to the next id and refetches, ending when fetchInterVideo finds
            // the index past the array.
            isReadyInterVideo = false;
            isLoadingInterVideo = false;
            Log.e(TAG, "vivo load inter video fail code："+ adError.getCode()+" msg："+adError.getMsg());
            intersVideoIdsIndex++;
            fetchInterVideo();
        }

        /**
         * 插屏广告点击时，会回调此函数
         */
        @Override
        public void onAdClick() {
            Log.d(TAG, "vivo load inter video onAdClick");
        }

        /**
         * 请求成功后，插屏广告展示时，会回调此函数
         */
        @Override
        public void onAdShow() {
            Log.d(TAG, "vivo load inter video onAdShow");
        }

        /**
         * 插屏广告被关闭时，会回调此函数
         */
        @Override
        public void onAdClose() {
            // Closing shuts the gate, schedules a reload from the first id after 1 s, and reports
            // result code 101 with '0' straight away.
            isInoutControllerPass = false;
            //视频广告关闭后1s重新请求广告
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    intersVideoIdsIndex = 0;
                    fetchInterVideo();
                }
            },1000);
            interVideoCallback();
            Log.d(TAG, "vivo load inter video onAdClose");
        }
    };

    /**
     * Attached to each interstitial video; every callback is empty, so playback events change no
     * state here.
     */
    MediaListener interVideoMediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {

        }

        @Override
        public void onVideoCompletion() {

        }
    };

    /**
     * Needs a current MARSDK context and a non-empty interVideoCodeID. It then builds an ad for
     * intersVideoIds[intersVideoIdsIndex], flags loading and posts the load; an exception while
     * building is swallowed, leaving the flags as they were at that point.
     */
    public void fetchInterVideo() {
        if (MARSDK.getInstance().getContext() == null || TextUtils.isEmpty(interVideoCodeID)) {
            Log.e(TAG, "vivo load interVideo param is empty");
            return;
        }
        if (intersVideoIds == null || intersVideoIds.length <= 0) {
            Log.e(TAG, "vivo inters video param is empty");
            return;
        }
        if (intersVideoIdsIndex >= intersVideoIds.length) {
            Log.e(TAG, "vivo inters video index is max");
            return;
        }

        try {
            if (interVideoAdParamsBuilder != null) {
                interVideoAdParamsBuilder = null;
            }
            if (interVideoAd != null) {
                interVideoAd = null;
            }
            interVideoAdParamsBuilder = new AdParams.Builder(intersVideoIds[intersVideoIdsIndex]);
            interVideoAd = new UnifiedVivoInterstitialAd(MARSDK.getInstance().getContext(), unifiedVivoInterstitialAdListener, interVideoAdParamsBuilder.build());
            interVideoAd.setMediaListener(interVideoMediaListener);
            isLoadingInterVideo = true;
            // 在主线程加载
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The video variant of the interstitial is loaded with loadVideoAd and shown
                    // with showVideoAd.
                    interVideoAd.loadVideoAd();
                }
            });
        } catch (Exception e) {

        }

    }

    private void interVideoCallback() {
        // Reports the same code 101 and '0' that the plain interstitial close reports.
        MARSDK.getInstance().onResult(101,"0");
    }

    /**
     * A false result starts a new fetch from the first id, unless one is still pending. The load
     * is async, so this call still returns false.
     */
    public boolean getInterVideoFlag() {
        if (isReadyInterVideo || isLoadingInterVideo) {
            return isReadyInterVideo;
        }
        isReadyInterVideo = false;
        intersVideoIdsIndex = 0;
        fetchInterVideo();
        return isReadyInterVideo;
    }

    public void showInterVideo() {
        // Closes the gate and resets the index even when nothing is shown; clearing the ready flag
        // and showing happen together on the posted task.
        isInoutControllerPass = false;
        intersVideoIdsIndex = 0;
        if (MARSDK.getInstance().getContext() != null && isReadyInterVideo && interVideoAd != null) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    isReadyInterVideo = false;
                    interVideoAd.showVideoAd(MARSDK.getInstance().getContext());
                }
            });
        }
    }

    /**
     * vivo 浮标广告
     */
    private UnifiedVivoFloaticonAd unifiedVivoFloaticonAd;
    private String floatIconCodeID;
    private AdParams.Builder floatIconAdParamsBuilder;

    /**
     * Shared by every floating icon ad that fetchFloatIconAd builds; success sets ready and resets
     * the index, and failure moves on to the next id.
     */
    private UnifiedVivoFloaticonListener unifiedVivoFloaticonListener = new UnifiedVivoFloaticonListener() {
        @Override
        public void onAdReady() {
            Log.e(TAG, "load floationAd success");
            isLoadingFloationAd = false;
            isReadyFloationAd = true;
            floatIconIdsIndex = 0;
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            Log.e(TAG, "load floationAd error code："+ vivoAdError.getCode()+" msg："+vivoAdError.getMsg());
            isReadyFloationAd = false;
            isLoadingFloationAd = false;
            floatIconIdsIndex++;
            fetchFloatIconAd();
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {
            //浮标广告关闭后200ms重新请求广告
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    floatIconIdsIndex = 0;
                    fetchFloatIconAd();
                }
            },200);

        }
    };

    /**
     * Mirrors fetchInterVideo for floatIconIds, except that nothing is wrapped in try, so an
     * exception while building the ad reaches the caller.
     */
    public void fetchFloatIconAd() {
        if (MARSDK.getInstance().getContext() == null || TextUtils.isEmpty(floatIconCodeID)) {
            Log.e(TAG, "vivo load floatIcon param is empty");
            return;
        }
        if (floatIconIds == null || floatIconIds.length <= 0) {
            Log.e(TAG, "vivo floatIcon param is empty");
            return;
        }
        if (floatIconIdsIndex >= floatIconIds.length) {
            Log.e(TAG, "vivo floatIcon index is max");
            return;
        }

        if (floatIconAdParamsBuilder != null) {
            floatIconAdParamsBuilder = null;
        }
        floatIconAdParamsBuilder = new AdParams.Builder(floatIconIds[floatIconIdsIndex]);
        if (unifiedVivoFloaticonAd != null) {
            unifiedVivoFloaticonAd = null;
        }
        unifiedVivoFloaticonAd = new UnifiedVivoFloaticonAd(MARSDK.getInstance().getContext(), floatIconAdParamsBuilder.build(), unifiedVivoFloaticonListener);
        isLoadingFloationAd = true;

        // 在主线程加载
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                unifiedVivoFloaticonAd.loadAd();
            }
        });
    }

    /**
     * Like getInterVideoFlag: no new fetch while an icon is ready or loading; otherwise it starts
     * from the first id and returns the flag, which is still false.
     */
    public boolean getFloationAdFlag() {
        if (isReadyFloationAd || isLoadingFloationAd) {
            return isReadyFloationAd;
        }
        isReadyFloationAd = false;
        floatIconIdsIndex = 0;
        fetchFloatIconAd();
        return isReadyFloationAd;
    }

    /**
     * x and y are passed to showAd unchanged. A show happens only with a context, an ad and the
     * ready flag, and the flag is cleared on the posted task.
     */
    public void showFloationAd(final int x, final int y) {
        floatIconIdsIndex = 0;
        if (MARSDK.getInstance().getContext() != null && unifiedVivoFloaticonAd != null && isReadyFloationAd) {
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    isReadyFloationAd = false;
                    unifiedVivoFloaticonAd.showAd(MARSDK.getInstance().getContext(), x, y);
                }
            });
        }
    }

    /**
     * Read-only access to the splash settings that parseSDKParams stored.
     */
    public String getSplashOrientation() {
        return splashOrientation;
    }

    public boolean isSplashAuto() {
        return splashAuto;
    }

    public String getAppID() {
        return appID;
    }

    public String getSplashPosID() {
        return splashPosID;
    }

    public String getSplashTitle() {
        return splashTitle;
    }

    public String getSplashDesc() {
        return splashDesc;
    }

    public void setListener(IAdListener adListener) {
        allListener = adListener;
    }

    /**
     * Sets sticky immersive flags that hide the status and navigation bars, with layout flags that
     * let content extend under them; returns at once for a null activity.
     */
    public void hideStatusLan(Activity activity){
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // From API level P onward, the window may also draw into display cutout areas on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Run 200 ms after each resume by the callback in initSDK; shows at most one ad, and only when
     * MggControl enables the feature, names a type, and the gate is open.
     */
    public void inoutControllerPass() {
        // 是否在控制列表内
        if (!MggControl.getInstance().getInOutControlPass()) {
            Log.d(TAG, "inout not limit ");
            return;
        }
        if (TextUtils.isEmpty(MggControl.getInstance().getInOutType())) {
            Log.d(TAG, "inout type is empty ");
            return;
        }
        // 返回游戏时是否允许展示
        if (!isInoutControllerPass) {
            Log.d(TAG, " back type not allow ");
            return;
        }

        // 展示广告
        if (MggControl.getInstance().getInOutType().equals("splash")) {
            if (!MggControl.getInstance().getSplashEable()) {
                return;
            }
            MARGg.getInstance().showSplash();
        } else if (MggControl.getInstance().getInOutType().equals("inters")) {
            if (MggControl.getInstance().getIntersEable() && MARGg.getInstance().getIntersFlag()) {
                MARGg.getInstance().showInters();
            }

        } else if (MggControl.getInstance().getInOutType().equals("nativeInters")) {
            if (MggControl.getInstance().getNativeIntersEable() && MARGg.getInstance().getNativeIntersFlag()) {
                MARGg.getInstance().showNativeInters();
            }
        } else if (MggControl.getInstance().getInOutType().equals("nativeSplash")) {
        }
    }

}
