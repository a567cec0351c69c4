/*
 * Holds the SDK's shared state in one lazily created instance. init stores the game activity and
 * its application, loads developer_config.properties from assets into SDKParams and hands it to
 * MggControl. Ad code reports results through onResult, which logs them and relays them to the
 * listener the game set. The game's onPause, onResume and onActivityResult are relayed to the
 * activity callback if one is set; with none set they do nothing.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 入口：游戏在 onCreate 中首先调用 init，并转发 onPause、onResume、onActivityResult
 */
public class MARSDK {

    private static final String TAG = "MARSDK";
    private static final String CONFIG_FILE = "developer_config.properties";

    private static MARSDK instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity context;
    private Application application;
    private SDKParams sdkParams;
    private ActivityCallbackAdapter activityCallback;
    private IAdListener listener;

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    private MARSDK() {
    }

    /**
     * 保存游戏 Activity，读取开发者配置并交给广告控制
     */
    public void init(Activity activity) {
        this.context = activity;
        this.application = activity.getApplication();
        Properties properties = new Properties();
        // A missing or unreadable config file is only logged. SDKParams is still built from the
        // empty Properties, so every MggControl setting keeps its default.
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            Log.e(TAG, "load " + CONFIG_FILE + " failed: " + e.getMessage());
        }
        sdkParams = new SDKParams(properties);
        MggControl.getInstance().parseSDKParams(sdkParams);
        Log.d(TAG, "MARSDK init");
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程
     */
    public void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. There the runnable
        // runs synchronously before this method returns; otherwise the handler runs it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult code:" + code + " msg:" + msg);
        // With no listener set, the result is only logged.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
