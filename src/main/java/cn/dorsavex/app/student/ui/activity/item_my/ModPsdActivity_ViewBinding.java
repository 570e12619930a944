/*
 * Connects a ModPsdActivity to its layout. The constructor looks up five required views and stores
 * them in the activity's fields. It sends clicks on the submit button, the visibility icon and
 * toolbar_right_txt to onClick, and focus changes on the new-password field to onFocusChange. The
 * four view fields keep the views that received listeners so unbind can detach them. unbind sets
 * the activity's fields to null, removes those listeners and drops the target, and throws if
 * called again.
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
import cn.dorsavex.hlview.widget.XHeader;

public class ModPsdActivity_ViewBinding<T extends ModPsdActivity> implements Unbinder {
  protected T target;

  private View view2131231164;

  /**
   * Holds the edit_password view. It has a focus listener, not a click listener, so unbind clears
   * it with setOnFocusChangeListener.
   */
  private View view2131230931;

  private View view2131231048;

  private View view2131231482;

  @UiThread
  public ModPsdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.setHeader = Utils.findRequiredViewAsType(source, R.id.set_header, "field 'setHeader'", XHeader.class);
    target.mpOldPsd = Utils.findRequiredViewAsType(source, R.id.mp_old_psd, "field 'mpOldPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mp_psd_submit, "field 'mpPsdSubmit' and method 'onClick'");
    target.mpPsdSubmit = Utils.castView(view, R.id.mp_psd_submit, "field 'mpPsdSubmit'", Button.class);
    view2131231164 = view;
    // Debounced, so a rapid double tap on submit reaches onClick once, which avoids sending two
    // update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'editPassword' and method 'onFocusChange'");
    target.editPassword = Utils.castView(view, R.id.edit_password, "field 'editPassword'", XEditText.class);
    view2131230931 = view;
    // A plain OnFocusChangeListener without debouncing, so every focus gain and loss reaches
    // onFocusChange. That method acts only on loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(focused, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_switch_pass, "field 'imSwitchPass' and method 'onClick'");
    target.imSwitchPass = Utils.castView(view, R.id.im_switch_pass, "field 'imSwitchPass'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // toolbar_right_txt has no field on the activity. It is looked up only to attach the listener,
    // so the message names just the method.
    view = Utils.findRequiredView(source, R.id.toolbar_right_txt, "method 'onClick'");
    view2131231482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setHeader = null;
    target.mpOldPsd = null;
    target.mpPsdSubmit = null;
    target.editPassword = null;
    target.imSwitchPass = null;

    // Every listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture the activity.
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131230931.setOnFocusChangeListener(null);
    view2131230931 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131231482.setOnClickListener(null);
    view2131231482 = null;

    this.target = null;
  }
}
