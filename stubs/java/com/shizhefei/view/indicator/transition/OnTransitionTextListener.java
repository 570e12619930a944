/*
 * Stand-in for ViewPagerIndicator's OnTransitionTextListener
 * (com.shizhefei.view.indicator.transition), which no registry serves: moves a text tab's
 * colour and size between the unselected and the selected values as it becomes selected.
 * The tab view must be a TextView.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.utils.ColorGradient;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private ColorGradient gradient;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        gradient = new ColorGradient(unSelectColor, selectColor, 100);
        return this;
    }

    /**
     * Sizes in sp.
     */
    public final OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = (TextView) view;
        if (gradient != null) {
            textView.setTextColor(gradient.getColor((int) (selectPercent * 100)));
        }
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
