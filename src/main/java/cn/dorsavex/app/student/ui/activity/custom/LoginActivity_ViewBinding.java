/*
 * Binds LoginActivity's layout with ButterKnife. The constructor looks up six views in the source,
 * stores each in the matching activity field and gives each one a debouncing click listener that
 * forwards to LoginActivity.onClick. unbind undoes this by clearing the fields and listeners, and
 * it may run only once per binding.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind and set to null at its end; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps the view its listener was set on, so unbind can detach the listener
   * even after the activity's fields are nulled.
   */
  private View view2131230928;

  private View view2131230929;

  private View view2131230814;

  private View view2131231468;

  private View view2131231467;

  private View view2131231048;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so every one
    // of these views must exist in activity_login.
    view = Utils.findRequiredView(source, R.id.edit_login_name, "field 'editLoginName' and method 'onClick'");
    target.editLoginName = Utils.castView(view, R.id.edit_login_name, "field 'editLoginName'", XEditText.class);
    view2131230928 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_login_password, "field 'editLoginPassword' and method 'onClick'");
    target.editLoginPassword = Utils.castView(view, R.id.edit_login_password, "field 'editLoginPassword'", XEditText.class);
    view2131230929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_register, "field 'textLoginRegister' and method 'onClick'");
    target.textLoginRegister = Utils.castView(view, R.id.text_login_register, "field 'textLoginRegister'", TextView.class);
    view2131231468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_forgetpassword, "field 'textLoginForgetpassword' and method 'onClick'");
    target.textLoginForgetpassword = Utils.castView(view, R.id.text_login_forgetpassword, "field 'textLoginForgetpassword'", TextView.class);
    view2131231467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_switch_pass, "field 'imSwitchPass' and method 'onClick'");
    target.imSwitchPass = Utils.castView(view, R.id.im_switch_pass, "field 'imSwitchPass'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editLoginName = null;
    target.editLoginPassword = null;
    target.btnLogin = null;
    target.textLoginRegister = null;
    target.textLoginForgetpassword = null;
    target.imSwitchPass = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131231468.setOnClickListener(null);
    view2131231468 = null;
    view2131231467.setOnClickListener(null);
    view2131231467 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;

    this.target = null;
  }
}
