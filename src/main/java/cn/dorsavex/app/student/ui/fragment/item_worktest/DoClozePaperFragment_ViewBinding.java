/*
 * Binds the web view and the option list of a DoClozePaperFragment from its root view, throwing if
 * either view is missing or has the wrong type, and clears both fields on unbind.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class DoClozePaperFragment_ViewBinding<T extends DoClozePaperFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DoClozePaperFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    target.clozeOptions = Utils.findRequiredViewAsType(source, R.id.cloze_options, "field 'clozeOptions'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.clozeOptions = null;

    this.target = null;
  }
}
