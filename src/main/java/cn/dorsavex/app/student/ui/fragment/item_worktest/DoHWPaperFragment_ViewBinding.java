/*
 * Finds DoHWPaperFragment's WebView, submit button, photo grid, two text views and photo layout by
 * id in the given layout root, and assigns them to the fragment's fields. Clicks on the submit
 * button go to the fragment's onClick. The constructor does the lookups and wiring, and unbind
 * nulls every bound field. unbind also detaches the single listener, and a repeat call throws
 * because the target is already cleared.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

public class DoHWPaperFragment_ViewBinding<T extends DoHWPaperFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so that unbind can remove its listener.
   */
  private View view2131231223;

  @UiThread
  public DoHWPaperFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
    // One lookup serves both the typed field and the click binding, and it throws if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
    target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
    view2131231223 = view;
    // The debouncing listener ignores repeated clicks until it re-arms, so a fast double tap
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.picGid = Utils.findRequiredViewAsType(source, R.id.pic_gid, "field 'picGid'", XGridView.class);
    target.picNotice = Utils.findRequiredViewAsType(source, R.id.pic_notice, "field 'picNotice'", TextView.class);
    target.topNotice = Utils.findRequiredViewAsType(source, R.id.top_notice, "field 'topNotice'", TextView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards single use: after the first unbind the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plTestTitle = null;
    target.plTestSubmit = null;
    target.picGid = null;
    target.picNotice = null;
    target.topNotice = null;
    target.picLayout = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // fragment.
    view2131231223.setOnClickListener(null);
    view2131231223 = null;

    this.target = null;
  }
}
