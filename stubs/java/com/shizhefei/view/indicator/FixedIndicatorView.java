/*
 * Stand-in for ViewPagerIndicator's FixedIndicatorView (com.shizhefei.view.indicator), which no
 * registry serves: the tabs side by side, sharing the view's width equally.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int selected;
    /** Page the pager is scrolled from, and how far towards the next one (0..1). */
    private int scrollPosition;
    private float scrollOffset;
    /** true: tabs share the width equally; false: each tab takes its own width. */
    private boolean split = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    private void buildTabs() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View tab = adapter.getView(i, convertView, this);
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab, tabParams());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = selected;
                    setCurrentItem(position, true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
        }
        if (selected >= count) {
            selected = Math.max(count - 1, 0);
        }
        scrollPosition = selected;
        scrollOffset = 0;
        updateTabs();
    }

    private LayoutParams tabParams() {
        return split ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Used by ScrollIndicatorView: switches the tabs between equal shares and their own widths.
     * Changes the parameters in place, so it may be called while measuring.
     */
    void setSplit(boolean split) {
        if (this.split == split) {
            return;
        }
        this.split = split;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = split ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = split ? 1 : 0;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The anim flag is ignored here: the selection, the tab states and the bar jump to the
        // item at once, where the library's indicator can move its bar there over time.
        int count = getChildCount();
        if (count == 0) {
            selected = Math.max(item, 0);
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= count) {
            item = count - 1;
        }
        selected = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
    }

    @Override
    public int getCurrentItem() {
        return selected;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onPageScrollListener) {
        this.onTransitionListener = onPageScrollListener;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        updateTabs();
    }

    /** Gives each tab its share of the selection: selected state, transition listener, bar. */
    private void updateTabs() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            float percent;
            if (i == scrollPosition) {
                percent = 1 - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            } else {
                percent = 0;
            }
            View tab = getChildAt(i);
            tab.setSelected(i == selected);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    /** Left and right of the bar now: the scrolled-from tab moved towards the next one. */
    int[] barBounds() {
        View from = getChildAt(scrollPosition);
        if (from == null) {
            return null;
        }
        int left = from.getLeft();
        int right = from.getRight();
        View to = getChildAt(scrollPosition + 1);
        if (to != null && scrollOffset > 0) {
            left += (int) ((to.getLeft() - left) * scrollOffset);
            right += (int) ((to.getRight() - right) * scrollOffset);
        }
        return new int[]{left, right};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null) {
            int[] bounds = barBounds();
            if (bounds != null) {
                scrollBar.draw(canvas, bounds[0], 0, bounds[1], getHeight());
            }
        }
    }
}
