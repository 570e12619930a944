/*
 * Stand-in for ViewPagerIndicator's ColorGradient (com.shizhefei.view.utils), which no registry
 * serves: the colours between a start and an end colour, in a given number of steps.
 */
package com.shizhefei.view.utils;

import android.graphics.Color;

public class ColorGradient {
    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    /**
     * Step 0 is the start colour, step {@code steps} the end colour; each channel (alpha too)
     * moves linearly in between.
     */
    public int getColor(int step) {
        if (steps <= 0 || step >= steps) {
            return endColor;
        }
        if (step <= 0) {
            return startColor;
        }
        float f = step / (float) steps;
        return Color.argb(
                mix(Color.alpha(startColor), Color.alpha(endColor), f),
                mix(Color.red(startColor), Color.red(endColor), f),
                mix(Color.green(startColor), Color.green(endColor), f),
                mix(Color.blue(startColor), Color.blue(endColor), f));
    }

    private static int mix(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
