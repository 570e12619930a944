/*
 * Looks up the views of a compensation-report fragment's layout by id and stores them in the
 * fragment's fields. Clicks on three image buttons and a submit button all go to the fragment's
 * single onClick method. The constructor does all of the binding at once. unbind reverses it by
 * nulling those fields and detaching the listeners, and it may run only once per binding.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class CompenReportFragment_ViewBinding<T extends CompenReportFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the compen_report_right view so unbind can detach its listener; the three fields below
   * do the same for the half, wrong and submit views.
   */
  private View view2131230884;

  private View view2131230882;

  private View view2131230885;

  private View view2131231223;

  @UiThread
  public CompenReportFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view has another type,
    // naming the field in the quoted text, so a layout without one of these views fails here.
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    target.userAnswer = Utils.findRequiredViewAsType(source, R.id.compen_report_answer, "field 'userAnswer'", TextView.class);
    target.answerImg = Utils.findRequiredViewAsType(source, R.id.compen_report_img, "field 'answerImg'", ImageView.class);
    target.correctLayout = Utils.findRequiredViewAsType(source, R.id.compen_report_correct, "field 'correctLayout'", LinearLayout.class);
    // Each clickable view is found once as a plain View, so one reference both fills the typed
    // field after the cast and receives the listener.
    view = Utils.findRequiredView(source, R.id.compen_report_right, "field 'correctRight' and method 'onClick'");
    target.correctRight = Utils.castView(view, R.id.compen_report_right, "field 'correctRight'", ImageButton.class);
    view2131230884 = view;
    // The debouncing listener drops a second click that arrives before dispatch is re-enabled, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which has to tell the buttons apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compen_report_half, "field 'correctHalf' and method 'onClick'");
    target.correctHalf = Utils.castView(view, R.id.compen_report_half, "field 'correctHalf'", ImageButton.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compen_report_wrong, "field 'correctWrong' and method 'onClick'");
    target.correctWrong = Utils.castView(view, R.id.compen_report_wrong, "field 'correctWrong'", ImageButton.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
    view2131231223 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.userAnswer = null;
    target.answerImg = null;
    target.correctLayout = null;
    target.correctRight = null;
    target.correctHalf = null;
    target.correctWrong = null;
    target.plTestSubmit = null;

    // Each anonymous listener holds the fragment, so removing them stops a view that outlives the
    // binding from keeping the fragment reachable.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;

    this.target = null;
  }
}
