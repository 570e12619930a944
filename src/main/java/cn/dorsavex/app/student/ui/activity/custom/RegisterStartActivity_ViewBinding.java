/*
 * Connects RegisterStartActivity's annotated fields to the views of its layout and sends
 * Next-button clicks to onViewClicked. The constructor fills the fields and attaches the click
 * listener, and unbind later detaches the listener and clears the same fields.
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
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlview.widget.XHeader;

public class RegisterStartActivity_ViewBinding<T extends RegisterStartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same button it was attached to.
   */
  private View view2131230818;

  @UiThread
  public RegisterStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string appears in the error Butter Knife raises when the view is missing or
    // has a different type.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", XEditText.class);
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", EditText.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    View view2 = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view2, R.id.btn_next, "field 'btnNext'", Button.class);
    this.view2131230818 = view2;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked does not start the
    // next screen twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editName = null;
    target.editSchool = null;
    target.editTime = null;
    target.btnNext = null;
    target.header = null;

    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    this.target = null;
  }
}
