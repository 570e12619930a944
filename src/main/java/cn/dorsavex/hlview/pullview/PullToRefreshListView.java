/*
 * Puts a ListView inside the pull container and adds a hidden refresh row as its first header. A
 * refresh from the top shows progress in that row, scrolls the list to it and lets the outer
 * header slide away, so the indicator scrolls with the list. A refresh from the bottom uses the
 * base footer. onReset hides the row before the base reset runs. Empty views go through the base,
 * as in the expandable variant.
 */
package cn.dorsavex.hlview.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.dorsavex.hlview.pullview.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新的 ListView。内部列表第 0 行是刷新行（下拉刷新中显示在列表顶上），
 * 所以点击回调里的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Assigned in createRefreshableView during the base constructor. It has no initializer, so it
     * is not cleared when that constructor returns.
     */
    private LoadingLayout mListHeaderLoading;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        // 刷新行外面包一层，隐藏时整行高度为 0
        FrameLayout frame = new FrameLayout(context);
        mListHeaderLoading = new LoadingLayout(context, true);
        // Hidden until a refresh from the top; the wrapping frame then collapses the row.
        mListHeaderLoading.setVisibility(View.GONE);
        frame.addView(mListHeaderLoading, FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (60 * context.getResources().getDisplayMetrics().density));
        // Passing false makes the row unselectable, and it occupies position 0 of the list.
        listView.addHeaderView(frame, null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * 从顶部刷新时把刷新行显示在列表里，列表回到顶部，外面的刷新头收起
     */
    @Override
    protected void onRefreshing() {
        if (isPullingFromStart()) {
            mListHeaderLoading.setVisibility(View.VISIBLE);
            mListHeaderLoading.refreshing();
            // Scrolls the list to row 0 so the refresh row is on screen.
            getRefreshableView().setSelection(0);
            // Hides the outer header, since the refresh row now shows the progress.
            smoothScrollToZero();
        } else {
            super.onRefreshing();
        }
    }

    @Override
    protected void onReset() {
        // Hides the in-list row first; the base call then resets both outer ends and scrolls back
        // to 0.
        mListHeaderLoading.setVisibility(View.GONE);
        mListHeaderLoading.reset();
        super.onReset();
    }

    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }
    }
}
