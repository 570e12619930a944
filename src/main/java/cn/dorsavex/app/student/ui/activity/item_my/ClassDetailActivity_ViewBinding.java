/*
 * Binds the class detail screen's views into the fields of a ClassDetailActivity and clears them
 * again on unbind. The constructor looks each required view up by id in the root view and casts
 * it; unbind nulls the same fields and drops the target, so it may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XListView;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Builds on the UI thread, as view lookups need.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.cdetail_header, "field 'cdetailHeader'", XHeader.class);
    target.teacherNum = Utils.findRequiredViewAsType(source, R.id.teacher_num, "field 'teacherNum'", TextView.class);
    target.cdTeachers = Utils.findRequiredViewAsType(source, R.id.cd_teachers, "field 'cdTeachers'", XGridView.class);
    target.studentNum = Utils.findRequiredViewAsType(source, R.id.student_num, "field 'studentNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    // tvJoin and btnCencel are bound without listeners here; the activity attaches its own click
    // listener to them after binding.
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.btnCencel = Utils.findRequiredViewAsType(source, R.id.btn_cencel, "field 'btnCencel'", Button.class);
    target.layoutRevoke = Utils.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", LinearLayout.class);
    target.layoutJoin = Utils.findRequiredViewAsType(source, R.id.layout_join, "field 'layoutJoin'", LinearLayout.class);
    // This view is found even though its field is declared lower in the activity; lookup order
    // does not depend on field order.
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.lv_groupListView, "field 'groupListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.teacherNum = null;
    target.cdTeachers = null;
    target.studentNum = null;
    target.scrollView = null;
    target.tvJoin = null;
    target.btnCencel = null;
    target.layoutRevoke = null;
    target.layoutJoin = null;
    target.groupListView = null;

    // Dropping the target last is what makes a later unbind throw.
    this.target = null;
  }
}
