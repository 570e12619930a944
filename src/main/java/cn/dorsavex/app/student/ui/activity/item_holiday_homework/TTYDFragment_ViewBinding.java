/*
 * Sets TTYDFragment's plTestTitle to the XWebView found by id pl_test_title in the source view,
 * and unbind sets it back to null. A second unbind throws IllegalStateException because the target
 * is cleared.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class TTYDFragment_ViewBinding<T extends TTYDFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TTYDFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;

    this.target = null;
  }
}
