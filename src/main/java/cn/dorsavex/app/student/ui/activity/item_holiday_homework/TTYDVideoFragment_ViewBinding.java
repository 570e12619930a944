/*
 * Sets TTYDVideoFragment's plAnalysisText to the XWebView found by id pl_analysis_text in the
 * source view. unbind nulls that field and drops the target.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class TTYDVideoFragment_ViewBinding<T extends TTYDVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TTYDVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plAnalysisText = Utils.findRequiredViewAsType(source, R.id.pl_analysis_text, "field 'plAnalysisText'", XWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plAnalysisText = null;

    this.target = null;
  }
}
