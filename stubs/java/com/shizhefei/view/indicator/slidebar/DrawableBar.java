/*
 * Stand-in for ViewPagerIndicator's DrawableBar (com.shizhefei.view.indicator.slidebar), which
 * no registry serves: draws a drawable centred along the bottom of the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableBar implements ScrollBar {
    private final Drawable drawable;
    private final int defaultHeight;

    public DrawableBar(Context context, int drawableResId) {
        this.drawable = ContextCompat.getDrawable(context, drawableResId);
        this.defaultHeight = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (drawable == null) {
            return;
        }
        int tabWidth = right - left;
        int width = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), tabWidth) : tabWidth;
        int height = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), bottom - top) : defaultHeight;
        int l = left + (tabWidth - width) / 2;
        drawable.setBounds(l, bottom - height, l + width, bottom);
        drawable.draw(canvas);
    }
}
