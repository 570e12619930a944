/*
 * Hands item clicks to the inner list and places an empty view over that list. setEmptyView moves
 * the empty view into the content wrapper, where it sits on top of the list. It keeps the view in
 * mEmptyView so that the next call can take the old one out. It then passes the view to the list,
 * through the internal accessor when the list has one.
 */
package cn.dorsavex.hlview.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.dorsavex.hlview.pullview.internal.EmptyViewMethodAccessor;

/**
 * 列表类内容视图的下拉刷新：点击和空视图直接交给内部列表
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * The empty view from the last setEmptyView call. The next call uses it to find the view it
     * should detach.
     */
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 空视图移进内容容器，叠在列表上方，列表为空时显示
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The old view is removed only if a different view replaces it and it still sits in the
        // wrapper. Passing the same view again leaves it where it is.
        if (mEmptyView != null && mEmptyView != newEmptyView && mEmptyView.getParent() == wrapper) {
            wrapper.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            // A view that is already in the wrapper is left in place. A view with another parent
            // is detached first, because a view can have only one parent.
            if (parent != wrapper) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(newEmptyView);
                }
                wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        T refreshableView = getRefreshableView();
        // Lists that implement the accessor send their public setEmptyView back to this method.
        // Calling the internal setter here stops that from looping.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        mEmptyView = newEmptyView;
    }
}
