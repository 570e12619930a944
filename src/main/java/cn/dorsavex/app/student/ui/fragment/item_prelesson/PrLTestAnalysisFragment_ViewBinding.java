/*
 * Binds PrLTestAnalysisFragment's WebView from the inflated layout and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class PrLTestAnalysisFragment_ViewBinding<T extends PrLTestAnalysisFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PrLTestAnalysisFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is absent or of another view type.
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;

    this.target = null;
  }
}
