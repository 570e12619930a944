/*
 * Binds the views of a PerfectInfoActivity layout into the activity's fields and wires the finish
 * button to onViewClicked(). unbind() reverses every assignment, so afterwards the activity no
 * longer holds the views. The constructor is marked for the UI thread, and unbind() may be called
 * only once.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class PerfectInfoActivity_ViewBinding<T extends PerfectInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnFinish so unbind() can still detach the click listener after it has
   * cleared the activity's field.
   */
  private View btnFinishView;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", EditText.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editSchool = null;
    target.editTime = null;
    target.btnFinish = null;
    target.header = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;

    this.target = null;
  }
}
