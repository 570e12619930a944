/*
 * Binds HWWriteFragment's four view fields from its inflated layout and sends clicks on the load
 * and goDoQuestion views to onViewClicked. The two clickable views are kept in fields so that
 * unbind can remove their listeners. unbind then clears every bound field and the target.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;

public class HWWriteFragment_ViewBinding<T extends HWWriteFragment> implements Unbinder {
  protected T target;

  /**
   * The load view, kept so unbind can detach its click listener.
   */
  private View view2131231138;

  /**
   * The goDoQuestion view, kept for the same reason.
   */
  private View view2131231009;

  @UiThread
  public HWWriteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.groupExpListViewPull = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'groupExpListViewPull'", PullToRefreshScrollView.class);
    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", ExpandableListView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
    // load is both a bound field and a click target, so it is found once and then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.load, "field 'load' and method 'onViewClicked'");
    target.load = Utils.castView(view, R.id.load, "field 'load'", TextView.class);
    view2131231138 = view;
    // DebouncingOnClickListener forwards a click through doClick and ignores clicks that follow
    // too soon after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goDoQuestion, "method 'onViewClicked'");
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupExpListViewPull = null;
    target.groupExpListView = null;
    target.emptyListView = null;
    target.load = null;

    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;

    this.target = null;
  }
}
