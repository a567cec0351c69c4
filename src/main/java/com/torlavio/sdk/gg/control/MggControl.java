/*
 * Holds the ad control settings in one lazily created instance. Fields start at built-in defaults,
 * and parseSDKParams, called from MARSDK.init, overwrites each one from its MGG_ key, using the
 * same default when the key is absent. Getters return the current values, so a later parse
 * replaces an earlier one.
 */
package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.SDKParams;

/**
 * 广告控制参数，从开发者配置读取
 */
public class MggControl {

    private static MggControl instance;

    private int bannerCloseReload = 0; // banner关闭后多少秒内不再展示
    private int bannerUpdate = 30; // banner轮播秒数
    private boolean nativeClickMiss = false; // 原生插屏关闭按钮缩小
    private boolean inOutControlPass = false; // 返回游戏时是否展示广告
    private String inOutType = ""; // 返回游戏时展示的广告类型
    private boolean splashEnable = true;
    private boolean intersEnable = true;
    private boolean nativeIntersEnable = true;

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public void parseSDKParams(SDKParams params) {
        bannerCloseReload = getInt(params, "MGG_BANNER_CLOSE_RELOAD", 0);
        bannerUpdate = getInt(params, "MGG_BANNER_UPDATE", 30);
        nativeClickMiss = getBoolean(params, "MGG_NATIVE_CLICK_MISS", false);
        inOutControlPass = getBoolean(params, "MGG_INOUT_CONTROL_PASS", false);
        // A present but blank MGG_INOUT_TYPE trims to the empty string, the same as an absent one.
        inOutType = params.contains("MGG_INOUT_TYPE") ? params.getString("MGG_INOUT_TYPE") : "";
        splashEnable = getBoolean(params, "MGG_SPLASH_ENABLE", true);
        intersEnable = getBoolean(params, "MGG_INTERS_ENABLE", true);
        nativeIntersEnable = getBoolean(params, "MGG_NATIVE_INTERS_ENABLE", true);
    }

    private static int getInt(SDKParams params, String key, int defaultValue) {
        // A present key must hold a decimal integer after trimming. Otherwise Integer.parseInt
        // throws NumberFormatException, even for an empty value, and the exception leaves
        // parseSDKParams.
        return params.contains(key) ? Integer.parseInt(params.getString(key)) : defaultValue;
    }

    private static boolean getBoolean(SDKParams params, String key, boolean defaultValue) {
        // A present key with any text other than true, ignoring case, gives false even when the
        // default is true. For example, MGG_SPLASH_ENABLE=yes sets splashEnable to false.
        return params.contains(key) ? params.getBoolean(key) : defaultValue;
    }

    public int getBannerCloseReload() {
        return bannerCloseReload;
    }

    public int getBannerUpdate() {
        return bannerUpdate;
    }

    public boolean getNativeClickMiss() {
        return nativeClickMiss;
    }

    public boolean getInOutControlPass() {
        return inOutControlPass;
    }

    public String getInOutType() {
        return inOutType;
    }

    public boolean getSplashEable() {
        return splashEnable;
    }

    public boolean getIntersEable() {
        return intersEnable;
    }

    public boolean getNativeIntersEable() {
        return nativeIntersEnable;
    }
}
