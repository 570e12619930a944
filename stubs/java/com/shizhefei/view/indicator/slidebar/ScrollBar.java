/*
 * Stand-in for ViewPagerIndicator's ScrollBar (com.shizhefei.view.indicator.slidebar), which no
 * registry serves: the mark an indicator draws under its selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /**
     * Draws the mark for a tab that occupies the given bounds (in the indicator's coordinates;
     * while the pager scrolls, the bounds move between two tabs).
     */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
