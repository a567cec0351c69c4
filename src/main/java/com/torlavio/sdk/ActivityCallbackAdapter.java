/*
 * Empty lifecycle hooks that MARSDK forwards to; subclasses override only what they need.
 */
package com.torlavio.sdk;

import android.content.Intent;

/**
 * 游戏 Activity 生命周期回调，按需重写
 */
public class ActivityCallbackAdapter {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
