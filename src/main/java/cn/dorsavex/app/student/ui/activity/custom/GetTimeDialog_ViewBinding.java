/*
 * Links GetTimeDialog's five annotated fields to views found by id in the source view. It also
 * sends a click on any of them to the dialog's onClick through a debouncing listener, which lets
 * one click through and ignores repeats until the next frame is posted. The constructor fails if
 * an id is missing or the view has the wrong type. unbind clears the fields and listeners and may
 * run only once.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.wheelview.views.WheelView;

public class GetTimeDialog_ViewBinding<T extends GetTimeDialog> implements Unbinder {
  protected T target;

  /**
   * A second reference to each view is kept so unbind can still remove its click listener after it
   * has cleared the dialog's field.
   */
  private View wvTimesView;

  private View btnCancelView;

  private View btnSureView;

  private View lyChangeAddressChildView;

  private View lyChangeAddressView;

  @UiThread
  public GetTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing in the layout, and the description string is
    // used in that error; castView likewise fails if the view is not a WheelView.
    view = Utils.findRequiredView(source, R.id.work_assign_ct_time, "field 'wvTimes' and method 'onClick'");
    target.wvTimes = Utils.castView(view, R.id.work_assign_ct_time, "field 'wvTimes'", WheelView.class);
    wvTimesView = view;
    // Each of the five listeners calls the same target.onClick; the dialog decides what to do by
    // comparing the view it is passed with its fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_assign_ct_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.work_assign_ct_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_assign_ct_complete, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.work_assign_ct_complete, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_assign_changetime_in, "field 'lyChangeAddressChild' and method 'onClick'");
    target.lyChangeAddressChild = Utils.castView(view, R.id.work_assign_changetime_in, "field 'lyChangeAddressChild'", LinearLayout.class);
    lyChangeAddressChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_assign_changetime, "field 'lyChangeAddress' and method 'onClick'");
    target.lyChangeAddress = Utils.castView(view, R.id.work_assign_changetime, "field 'lyChangeAddress'", LinearLayout.class);
    lyChangeAddressView = view;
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
    // The null target marks bindings that are already cleared, so a second unbind throws instead
    // of failing with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.wvTimes = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.lyChangeAddressChild = null;
    target.lyChangeAddress = null;

    // Removing the listeners stops a late click from calling onClick on a dialog whose fields are
    // now null.
    wvTimesView.setOnClickListener(null);
    wvTimesView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    lyChangeAddressChildView.setOnClickListener(null);
    lyChangeAddressChildView = null;
    lyChangeAddressView.setOnClickListener(null);
    lyChangeAddressView = null;

    this.target = null;
  }
}
