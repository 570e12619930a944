/*
 * Converts dp values to pixels with the display density and forwards the screen width to
 * ScreenUtil.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素），同 ScreenUtil.getScreenWidth。
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
