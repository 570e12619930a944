/*
 * Wires the views of a WinterDoHWPaperFragment layout into the fragment's fields and routes clicks
 * on the submit button to the fragment's onClick. The constructor looks up each view by id in the
 * given root and assigns it to the matching field. unbind later clears the same fields and removes
 * the listener. Build one binding per inflated view and call unbind at most once; after that the
 * fields are null.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

public class WinterDoHWPaperFragment_ViewBinding<T extends WinterDoHWPaperFragment> implements Unbinder {
  /**
   * Holds the fragment so unbind can clear its fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the submit button after the
   * fragment's field has been nulled.
   */
  private View plTestSubmitView;

  @UiThread
  public WinterDoHWPaperFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    View view;
    // The description names both the field and the onClick method, so a missing pl_test_submit
    // view gives an error that points at both bindings.
    view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
    plTestSubmitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lineName = Utils.findRequiredViewAsType(source, R.id.lineName, "field 'lineName'", TextView.class);
    target.noticeLine = Utils.findRequiredView(source, R.id.notice_line, "field 'noticeLine'");
    target.topNotice = Utils.findRequiredViewAsType(source, R.id.top_notice, "field 'topNotice'", TextView.class);
    target.picGid = Utils.findRequiredViewAsType(source, R.id.pic_gid, "field 'picGid'", XGridView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
    target.clozeOptions = Utils.findRequiredViewAsType(source, R.id.cloze_options, "field 'clozeOptions'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the last step of the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.plTestSubmit = null;
    target.lineName = null;
    target.noticeLine = null;
    target.topNotice = null;
    target.picGid = null;
    target.picLayout = null;
    target.clozeOptions = null;

    plTestSubmitView.setOnClickListener(null);
    plTestSubmitView = null;

    this.target = null;
  }
}
