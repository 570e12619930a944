/*
 * Finds AnswerSheetActivity's header, pull-to-refresh scroll view, submit button and fragment
 * container in the inflated layout and assigns them to its fields. Clicks on the submit button and
 * the toolbar's left image go through debouncing listeners to the activity's onClick. The
 * constructor needs the layout to be present already, and unbind reverses every assignment; a
 * second unbind throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;

public class AnswerSheetActivity_ViewBinding<T extends AnswerSheetActivity> implements Unbinder {
  protected T target;

  private View paperSubmitView;

  private View toolbarLeftImgView;

  @UiThread
  public AnswerSheetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once when the id is missing from the layout or the view has a
    // different type, so the layout and the field types must agree.
    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.video_list_header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.paper_submit, "field 'paperSubmit' and method 'onClick'");
    target.paperSubmit = Utils.castView(view, R.id.paper_submit, "field 'paperSubmit'", Button.class);
    // The raw view is kept so unbind can detach its listener.
    paperSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragmentLayout'", LinearLayout.class);
    // The left toolbar image gets no field on the activity, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    toolbarLeftImgView = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.paperSubmit = null;
    target.fragmentLayout = null;

    paperSubmitView.setOnClickListener(null);
    paperSubmitView = null;
    toolbarLeftImgView.setOnClickListener(null);
    toolbarLeftImgView = null;

    this.target = null;
  }
}
