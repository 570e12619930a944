/*
 * Binds the views of a BindPhoneActivity layout into the activity's fields and wires its two
 * buttons to the activity's onViewClicked, then undoes this on unbind. The constructor looks up
 * each view by id in source and stores it on target. It also keeps each clickable view in a
 * private field so that unbind can later detach its listener. unbind may run only once after the
 * constructor; a second call throws, because target is already null by then.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131230822;

  private View view2131230807;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", XEditText.class);
    target.editSms = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'editSms'", XEditText.class);
    // One lookup serves as both the field value and the click source; the description string
    // appears in the failure message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onViewClicked'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    view2131230807 = view;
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

    target.editPhone = null;
    target.editSms = null;
    target.btnSendSms = null;
    target.btnBind = null;

    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;

    this.target = null;
  }
}
