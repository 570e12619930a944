/*
 * Stand-in for ViewPagerIndicator's Indicator (com.shizhefei.view.indicator), which no registry
 * serves: a row of tabs built by an IndicatorAdapter, one of them selected, that follows a
 * pager's scrolling and reports tab clicks.
 */
package com.shizhefei.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /**
     * Called when the user taps a tab.
     */
    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    /**
     * Called for each tab view whenever its share of the selection changes, with 1 for the
     * selected tab, 0 for the others, and values in between while the pager scrolls.
     */
    void setOnTransitionListener(OnTransitionListener onPageScrollListener);

    void setScrollBar(ScrollBar scrollBar);

    /**
     * Follows ViewPager.OnPageChangeListener#onPageScrolled.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Makes the indicator build its tabs again.
         */
        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
