/*
 * Binds ChangePhoneActivity's password, phone and code fields and its three clickable views from
 * source. Clicks on the send-code button, the finish button and the password-visibility icon all
 * go to the same onViewClicked(View), which tells them apart by id. Each clickable view is held in
 * a private field only so that unbind can detach its listener. unbind nulls every field on the
 * activity, removes the three listeners and then clears target, so it may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XEditText;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  private View view2131230822;

  private View view2131230812;

  private View view2131231048;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", XEditText.class);
    target.editSms = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'editSms'", EditText.class);
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain each of these ids.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onViewClicked'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    view2131230822 = view;
    // DebouncingOnClickListener collapses near-simultaneous repeat clicks into one before passing
    // the view on, so a double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_switch_pass, "field 'imSwitchPass' and method 'onViewClicked'");
    target.imSwitchPass = Utils.castView(view, R.id.im_switch_pass, "field 'imSwitchPass'", ImageView.class);
    view2131231048 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPassword = null;
    target.editPhone = null;
    target.editSms = null;
    target.btnSendSms = null;
    target.btnFinish = null;
    target.imSwitchPass = null;

    // Removing the listeners drops the anonymous listeners' references to target, which the views
    // would otherwise keep alive.
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;

    this.target = null;
  }
}
