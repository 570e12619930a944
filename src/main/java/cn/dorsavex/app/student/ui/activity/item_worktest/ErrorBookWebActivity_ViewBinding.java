/*
 * Binds ErrorBookWebActivity's three @BindView fields to views found by id under the given root
 * view, and clears them on unbind. The constructor throws if any required view is missing or has a
 * different type.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;

public class ErrorBookWebActivity_ViewBinding<T extends ErrorBookWebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ErrorBookWebActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.hw_header, "field 'header'", XHeader.class);
        target.activityChangeMaterialctivity = Utils.findRequiredViewAsType(source, R.id.activityChangeMaterialctivity, "field 'activityChangeMaterialctivity'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind nulls target at the end, so a second call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header = null;
        target.activityChangeMaterialctivity = null;
        target.scrollView = null;

        this.target = null;
    }
}
