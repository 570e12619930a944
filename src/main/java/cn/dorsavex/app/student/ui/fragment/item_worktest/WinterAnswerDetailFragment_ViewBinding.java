/*
 * Finds the web view, title and submit button of WinterAnswerDetailFragment by id, assigns them to
 * its fields, and routes submit clicks to onClick. unbind clears them and the listener, and works
 * only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class WinterAnswerDetailFragment_ViewBinding<T extends WinterAnswerDetailFragment> implements Unbinder {
  protected T target;

  private View correctSubmitView;

  @UiThread
  public WinterAnswerDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.correctSubmit, "field 'correctSubmit' and method 'onClick'");
    target.correctSubmit = Utils.castView(view, R.id.correctSubmit, "field 'correctSubmit'", Button.class);
    // Kept so unbind can detach the click listener.
    correctSubmitView = view;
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
    // target is null after the first unbind, so repeated calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.adTitle = null;
    target.correctSubmit = null;

    correctSubmitView.setOnClickListener(null);
    correctSubmitView = null;

    this.target = null;
  }
}
