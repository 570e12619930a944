/*
 * Uses a ScrollView as the pull content and gives it the layout attributes as well. Children
 * written inside this control in a layout are added to that ScrollView through the base addView.
 * The top and bottom checks come from the base canScrollVertically tests.
 */
package cn.dorsavex.hlview.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.dorsavex.hlview.R;

/**
 * 下拉刷新的 ScrollView，布局里写在里面的子视图放进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // Gives the inner ScrollView a fixed resource id of its own.
        scrollView.setId(R.id.h_pull_scrollview);
        return scrollView;
    }
}
