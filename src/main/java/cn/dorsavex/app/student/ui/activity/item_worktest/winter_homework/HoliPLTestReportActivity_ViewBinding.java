/*
 * Binds the report screen's seven views to the activity's fields and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type; the quoted
 * field name is used in the error if a view is missing or has the wrong type. unbind nulls the
 * same fields and then the target.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.CircleProgressView;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HoliPLTestReportActivity_ViewBinding<T extends HoliPLTestReportActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public HoliPLTestReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
    target.prRight = Utils.findRequiredViewAsType(source, R.id.pr_right, "field 'prRight'", TextView.class);
    target.prAll = Utils.findRequiredViewAsType(source, R.id.pr_all, "field 'prAll'", TextView.class);
    target.prTime = Utils.findRequiredViewAsType(source, R.id.pr_time, "field 'prTime'", TextView.class);
    target.plrGradview = Utils.findRequiredViewAsType(source, R.id.plr_gradview, "field 'plrGradview'", GridView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CircleProgressView.class);
    target.testName = Utils.findRequiredViewAsType(source, R.id.testName, "field 'testName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutHeader = null;
    target.prRight = null;
    target.prAll = null;
    target.prTime = null;
    target.plrGradview = null;
    target.circle = null;
    target.testName = null;

    // Dropping the target last means the check above fails on any later call.
    this.target = null;
  }
}
