/*
 * Stand-in for ViewPagerIndicator's DisplayUtil (com.shizhefei.view.utils), which no registry
 * serves: dp to pixel conversion with the display density of the given context.
 */
package com.shizhefei.view.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dipToPix(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dipToPix(context, dp);
    }
}
