/*
 * Puts an ExpandableListView inside the pull container, reading the same layout attributes. Its
 * setEmptyView is sent back to the base so that the empty view is always placed in the content
 * wrapper before the list is told about it.
 */
package cn.dorsavex.hlview.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import cn.dorsavex.hlview.pullview.internal.EmptyViewMethodAccessor;

/**
 * 下拉刷新的 ExpandableListView，适配器通过 getRefreshableView() 设置
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalExpandableListView listView = new InternalExpandableListView(context, attrs);
        // Gives the list the platform list id, so lookups by android.R.id.list find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * An inner class rather than a static one, so it can call the outer control's setEmptyView.
     */
    class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

        InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // The list's own setter. The base calls it only after placing the view in the wrapper.
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Any external call ends up in the base method, which then calls setEmptyViewInternal.
            PullToRefreshExpandableListView.this.setEmptyView(emptyView);
        }
    }
}
