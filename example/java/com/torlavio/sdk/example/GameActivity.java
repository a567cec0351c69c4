/*
 * Shows how a game hosts the SDK. onCreate initializes MARSDK, registers a listener that logs
 * every ad result, then passes the loaded developer parameters to VivoAdSDK and prepares ads for
 * this activity. Pause, resume and activity results are forwarded so MARSDK can relay them to any
 * registered callback.
 */
package com.torlavio.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.vivo.VivoAdSDK;

/**
 * The game's part, as a game that hosts this SDK does it.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MARSDK.getInstance().init(this);
        MARSDK.getInstance().setListener(new IAdListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.i("GameActivity", "ad result code:" + code + " msg:" + msg);
            }
        });
        // getSDKParams stays null until MARSDK init has run, so this call must come after init
        // above.
        VivoAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
        VivoAdSDK.getInstance().initAdForActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MARSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
