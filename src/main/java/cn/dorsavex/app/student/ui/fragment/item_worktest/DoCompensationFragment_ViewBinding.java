/*
 * Finds DoCompensationFragment's views by resource id in the given layout root and assigns them to
 * the fragment's fields. Clicks on the submit button and the edit button both go to the fragment's
 * onClick. The constructor does all lookups and wiring in one pass, and unbind undoes them. A
 * second unbind call throws, because the target reference is cleared at the end of the first.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class DoCompensationFragment_ViewBinding<T extends DoCompensationFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so that unbind can detach its click listener after the target's fields
   * are nulled.
   */
  private View view2131231223;

  /**
   * Keeps the edit button for the same listener cleanup in unbind.
   */
  private View view2131230878;

  @UiThread
  public DoCompensationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is absent, and the quoted
    // description names the field in that message.
    target.lineName = Utils.findRequiredViewAsType(source, R.id.lineName, "field 'lineName'", TextView.class);
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    // The view is looked up once and then used both for the typed field and for the listener, so
    // one id serves both bindings.
    view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
    view2131231223 = view;
    // The debouncing listener drops repeated clicks that arrive before it re-arms, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.compEditLayout = Utils.findRequiredViewAsType(source, R.id.comp_edit_layout, "field 'compEditLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.comp_edit_button, "field 'compEditButton' and method 'onClick'");
    target.compEditButton = Utils.castView(view, R.id.comp_edit_button, "field 'compEditButton'", Button.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.compEdit = Utils.findRequiredViewAsType(source, R.id.comp_edit, "field 'compEdit'", EditText.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Binding is single-use: after the first unbind the target is null, and this line turns a
    // repeat call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineName = null;
    target.plTestTitle = null;
    target.plTestSubmit = null;
    target.compEditLayout = null;
    target.compEditButton = null;
    target.compEdit = null;
    target.tvSurplus = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;

    this.target = null;
  }
}
