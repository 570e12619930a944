/*
 * Looks up the four views of an AnswerReportActivity layout by id, assigns them to the activity's
 * fields, and clears them again on unbind. No click listeners are set here, so unbind only nulls
 * fields. A second unbind throws because target is already null by then.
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
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XHeader;

public class AnswerReportActivity_ViewBinding<T extends AnswerReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has another type, naming the field in
    // the message.
    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.video_list_header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cdetailHeader = null;
    target.scrollView = null;
    target.groupExpListView = null;
    target.emptyListView = null;

    this.target = null;
  }
}
