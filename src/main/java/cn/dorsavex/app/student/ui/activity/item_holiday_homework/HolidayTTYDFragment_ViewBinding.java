/*
 * Binds the two required views in the source view into a HolidayTTYDFragment's fields, and clears
 * them again on unbind. The binder keeps the target so that unbind can null its fields. A second
 * unbind finds the target already null and throws.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XStateView;

public class HolidayTTYDFragment_ViewBinding<T extends HolidayTTYDFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HolidayTTYDFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mSvEmpty = Utils.findRequiredViewAsType(source, R.id.sv_empty, "field 'mSvEmpty'", XStateView.class);
    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSvEmpty = null;
    target.mLlWebview = null;

    this.target = null;
  }
}
