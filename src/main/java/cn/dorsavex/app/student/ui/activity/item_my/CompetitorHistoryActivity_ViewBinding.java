/*
 * Connects CompetitorHistoryActivity's header, list and empty-state fields to their layout views
 * by id in the constructor, and sets them back to null in unbind.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XHeader;

public class CompetitorHistoryActivity_ViewBinding<T extends CompetitorHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CompetitorHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is missing from source or the
        // view has another type.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'mHeader'", XHeader.class);
        target.cmListview = Utils.findRequiredViewAsType(source, R.id.cm_listview, "field 'cmListview'", PullToRefreshListView.class);
        target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeader = null;
        target.cmListview = null;
        target.emptyListView = null;

        this.target = null;
    }
}
