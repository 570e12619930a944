/*
 * Binds VideoListActivity's header, pull-to-refresh scroll view, expandable list and empty view
 * from a view tree, and clears them again. The constructor looks up each view by id and assigns it
 * to the target. It fails with an error naming the field when a view is missing or has another
 * type. unbind nulls the four fields and its own target reference.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * Connects VideoListActivity's header, scroll view, grouped list and empty view, and releases them
 * in unbind.
 */
public class VideoListActivity_ViewBinding<T extends VideoListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach the same fields later.
    this.target = target;

    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.video_list_header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once cleared, target is null, and a further unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.groupExpListView = null;
    target.emptyListView = null;

    this.target = null;
  }
}
