/*
 * Binds the RegisterActivity layout's views into the activity's fields and routes clicks on the
 * SMS button, finish button and password-visibility icon to the single onViewClicked(View). That
 * handler switches on the clicked view's id. unbind() clears each field, detaches the three
 * listeners and drops the target. It may run only once, and afterwards the activity's view fields
 * are null.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XEditText;
import cn.dorsavex.hlview.widget.XHeader;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here as well as in the activity, so its listener can still be
   * removed in unbind() after the activity's fields are cleared.
   */
  private View btnSmsView;
  private View btnFinishView;
  private View imSwitchPassView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", XEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", XEditText.class);
    target.editSms = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'editSms'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onViewClicked'");
    target.btnSms = Utils.castView(view, R.id.btn_sms, "field 'btnSms'", Button.class);
    btnSmsView = view;
    // The debouncing listener passes the clicked view on, so one handler can tell the three
    // controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_switch_pass, "field 'imSwitchPass' and method 'onViewClicked'");
    target.imSwitchPass = Utils.castView(view, R.id.im_switch_pass, "field 'imSwitchPass'", ImageView.class);
    imSwitchPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPassword = null;
    target.editPhone = null;
    target.editSms = null;
    target.btnSms = null;
    target.btnFinish = null;
    target.imSwitchPass = null;
    target.header = null;

    btnSmsView.setOnClickListener(null);
    btnSmsView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    imSwitchPassView.setOnClickListener(null);
    imSwitchPassView = null;

    // Dropping target marks the binding as cleared, which the null check above relies on.
    this.target = null;
  }
}
