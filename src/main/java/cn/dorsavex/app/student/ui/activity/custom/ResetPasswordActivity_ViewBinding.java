/*
 * Wires the reset-password screen's views into a ResetPasswordActivity instance and removes that
 * wiring again. The constructor looks up each required view under the given source view, casts it
 * to the field's type and assigns it. Seven of them also get a debounced click listener that
 * passes the clicked view to target.onClick, so the activity tells them apart by view id. Those
 * seven views are kept in private fields because unbind needs them to detach the listeners. unbind
 * must follow the constructor and may run only once per instance; a second call throws.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Phone-number input, kept so unbind can clear its click listener; each of the following view
   * fields plays the same role for one other clicked view.
   */
  private View view2131230937;

  private View view2131230934;

  private View view2131230820;

  private View view2131230821;

  private View view2131230935;

  private View view2131230936;

  private View view2131230819;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clicked view: the lookup result goes into this local, then into the typed
    // field and the stored field, so the listener is attached to the same object the activity
    // holds.
    View view;
    target.rpTitle = Utils.findRequiredViewAsType(source, R.id.rp_title, "field 'rpTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_reset_phonenumber, "field 'editResetPhonenumber' and method 'onClick'");
    target.editResetPhonenumber = Utils.castView(view, R.id.edit_reset_phonenumber, "field 'editResetPhonenumber'", EditText.class);
    view2131230937 = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a double tap
    // gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_reset_message, "field 'editResetMessage' and method 'onClick'");
    target.editResetMessage = Utils.castView(view, R.id.edit_reset_message, "field 'editResetMessage'", EditText.class);
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_message, "field 'btnResetMessage' and method 'onClick'");
    target.btnResetMessage = Utils.castView(view, R.id.btn_reset_message, "field 'btnResetMessage'", Button.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_next, "field 'btnResetNext' and method 'onClick'");
    target.btnResetNext = Utils.castView(view, R.id.btn_reset_next, "field 'btnResetNext'", Button.class);
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_reset_newpassword1, "field 'editResetNewpassword1' and method 'onClick'");
    target.editResetNewpassword1 = Utils.castView(view, R.id.edit_reset_newpassword1, "field 'editResetNewpassword1'", EditText.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_reset_newpassword2, "field 'editResetNewpassword2' and method 'onClick'");
    target.editResetNewpassword2 = Utils.castView(view, R.id.edit_reset_newpassword2, "field 'editResetNewpassword2'", EditText.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_complete, "field 'btnResetComplete' and method 'onClick'");
    target.btnResetComplete = Utils.castView(view, R.id.btn_reset_complete, "field 'btnResetComplete'", Button.class);
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up and never clicked, so no view field or listener is kept for this layout.
    target.layoutResetNewpassword = Utils.findRequiredViewAsType(source, R.id.layout_reset_newpassword, "field 'layoutResetNewpassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise reach the view fields after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rpTitle = null;
    target.editResetPhonenumber = null;
    target.editResetMessage = null;
    target.btnResetMessage = null;
    target.btnResetNext = null;
    target.editResetNewpassword1 = null;
    target.editResetNewpassword2 = null;
    target.btnResetComplete = null;
    target.layoutResetNewpassword = null;

    // Listeners are removed before the view references are dropped, because afterwards nothing
    // points to the views to clear them.
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;

    // Cleared last so the guard above throws on any later call.
    this.target = null;
  }
}
