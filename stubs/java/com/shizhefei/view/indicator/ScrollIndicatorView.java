/*
 * Stand-in for ViewPagerIndicator's ScrollIndicatorView (com.shizhefei.view.indicator), which
 * no registry serves: the tabs in a horizontally scrolling row that keeps the selected tab in
 * view; with setSplitAuto(true) tabs that fit share the whole width instead.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView tabs;
    private boolean splitAuto;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new FixedIndicatorView(context);
        tabs.setSplit(false);
        addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * true: when all tabs fit, they share the view's width equally; when they don't, the row
     * scrolls.
     */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        tabs.setSplit(false);
        setFillViewport(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (splitAuto && tabs.getMeasuredWidth() < getMeasuredWidth()) {
            tabs.setSplit(true);
            setFillViewport(true);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToBar(false);
    }

    /** Scrolls so that the selected (or scrolled-to) tab sits in the middle where possible. */
    private void scrollToBar(boolean smooth) {
        int[] bounds = tabs.barBounds();
        if (bounds == null) {
            return;
        }
        int x = (bounds[0] + bounds[1]) / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        tabs.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return tabs.getIndicatorAdapter();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        tabs.setCurrentItem(item, anim);
        scrollToBar(anim);
    }

    @Override
    public int getCurrentItem() {
        return tabs.getCurrentItem();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        tabs.setOnItemSelectListener(onItemSelectedListener);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onPageScrollListener) {
        tabs.setOnTransitionListener(onPageScrollListener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        tabs.setScrollBar(scrollBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        scrollToBar(false);
    }
}
