/*
 * Fills QuestionViewFragment's web view, submit button and title text from the given source view,
 * and routes submit clicks to the fragment's onClick. unbind nulls those fields, removes the
 * submit listener and throws if the binding was already cleared.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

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

public class QuestionViewFragment_ViewBinding<T extends QuestionViewFragment> implements Unbinder {
  protected T target;

  private View correctSubmitView;

  @UiThread
  public QuestionViewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    // The view with id correctSubmit fills the field plTestSubmit and is also the click source, so
    // it is found once and then cast.
    View correctSubmit = Utils.findRequiredView(source, R.id.correctSubmit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(correctSubmit, R.id.correctSubmit, "field 'plTestSubmit'", Button.class);
    correctSubmitView = correctSubmit;
    correctSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.plTestSubmit = null;
    target.adTitle = null;

    // Removing the listener drops its hold on the fragment, because the anonymous listener
    // captures the target.
    correctSubmitView.setOnClickListener(null);
    correctSubmitView = null;

    this.target = null;
  }
}
