/*
 * Detaches a view from its parent; a null view or a parent that is not a ViewGroup is left alone.
 */
package com.torlavio.sdk.utils;

import android.view.View;
import android.view.ViewGroup;

public class MARGgUtils {

    /**
     * 将 view 从父容器中移除
     */
    public static void destroySelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
