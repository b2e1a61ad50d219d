/*
 * Converts dp to pixels by display density and reads the screen width.
 */
package com.lanberio.doctors.utils;

import android.content.Context;

/**
 * dp和px的转换
 */
public class PxDpTool {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 15 dp at density 1.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
