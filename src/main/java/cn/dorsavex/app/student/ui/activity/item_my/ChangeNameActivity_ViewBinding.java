/*
 * Connects ChangeNameActivity's name field and confirm button to the layout found under source,
 * and routes confirm clicks through a debouncing listener to the activity's onClick. The button
 * view is kept in a field so that unbind can remove its listener. unbind clears every bound field
 * and throws if called a second time.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ChangeNameActivity_ViewBinding<T extends ChangeNameActivity> implements Unbinder {
  protected T target;

  private View view2131230810;

  @UiThread
  public ChangeNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editChangeName = Utils.findRequiredViewAsType(source, R.id.edit_change_name, "field 'editChangeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_changeName_confirm, "field 'btnChangeNameConfirm' and method 'onClick'");
    target.btnChangeNameConfirm = Utils.castView(view, R.id.btn_changeName_confirm, "field 'btnChangeNameConfirm'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of the first unbind, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editChangeName = null;
    target.btnChangeNameConfirm = null;

    view2131230810.setOnClickListener(null);
    view2131230810 = null;

    this.target = null;
  }
}
