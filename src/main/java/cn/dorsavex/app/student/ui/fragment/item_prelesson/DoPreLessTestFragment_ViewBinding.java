/*
 * Binds DoPreLessTestFragment's WebView and submit button from the inflated layout and sends
 * button clicks to the fragment's onClick through a listener that drops rapid repeat clicks.
 * unbind clears both fields and the listener, and a second unbind throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class DoPreLessTestFragment_ViewBinding<T extends DoPreLessTestFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so unbind can detach its click listener.
   */
  private View view2131755229;

  @UiThread
  public DoPreLessTestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the id is absent or not an XWebView.
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
    view2131755229 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.plTestSubmit = null;

    view2131755229.setOnClickListener(null);
    view2131755229 = null;

    this.target = null;
  }
}
