/*
 * Looks up each view that ReportFragment declares with @BindView in the inflated layout, stores it
 * in the fragment's field, and hooks the history link and the weekly report row to onViewClicked.
 * unbind reverses this by clearing the fields and detaching both click listeners, and it may run
 * only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;

public class ReportFragment_ViewBinding<T extends ReportFragment> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View tvHistoryWeeklyView;

  private View llWeeklyReportView;

  @UiThread
  public ReportFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_historyWeekly, "field 'tvHistoryWeekly' and method 'onViewClicked'");
    target.tvHistoryWeekly = Utils.castView(view, R.id.tv_historyWeekly, "field 'tvHistoryWeekly'", TextView.class);
    tvHistoryWeeklyView = view;
    // DebouncingOnClickListener drops a click arriving right after another, then forwards to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeeklyReport = Utils.findRequiredViewAsType(source, R.id.tv_weeklyReport, "field 'tvWeeklyReport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weeklyReport, "field 'llWeeklyReport' and method 'onViewClicked'");
    target.llWeeklyReport = Utils.castView(view, R.id.ll_weeklyReport, "field 'llWeeklyReport'", LinearLayout.class);
    llWeeklyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWeeklyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_weekly_empty, "field 'llWeeklyEmpty'", LinearLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.ll_list_empty, "field 'listEmpty'", LinearLayout.class);
    target.weekId = Utils.findRequiredViewAsType(source, R.id.weekid, "field 'weekId'", TextView.class);
    target.lvHomework = Utils.findRequiredViewAsType(source, R.id.plv_homeworkList, "field 'lvHomework'", XExpandableListView.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", TextView.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHistoryWeekly = null;
    target.tvWeeklyReport = null;
    target.llWeeklyReport = null;
    target.llWeeklyEmpty = null;
    target.listEmpty = null;
    target.weekId = null;
    target.lvHomework = null;
    target.load = null;
    target.pullView = null;

    tvHistoryWeeklyView.setOnClickListener(null);
    tvHistoryWeeklyView = null;
    llWeeklyReportView.setOnClickListener(null);
    llWeeklyReportView = null;

    this.target = null;
  }
}
