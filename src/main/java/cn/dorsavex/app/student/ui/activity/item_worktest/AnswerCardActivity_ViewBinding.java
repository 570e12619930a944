/*
 * Binds the answer card's five views by resource id from a source view. It also routes the submit
 * button's clicks to the activity's onClick through a debouncing listener. unbind clears those
 * fields, removes the click listener from the held button and drops the target. A second unbind
 * throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XHeader;

public class AnswerCardActivity_ViewBinding<T extends AnswerCardActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so unbind can detach its listener after the field on the activity has
   * been cleared.
   */
  private View view2131231202;

  @UiThread
  public AnswerCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.video_list_header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
    View view;
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.paper_submit, "field 'paperSubmit' and method 'onClick'");
    target.paperSubmit = Utils.castView(view, R.id.paper_submit, "field 'paperSubmit'", Button.class);
    view2131231202 = view;
    // DebouncingOnClickListener filters quick repeat taps, so a double tap does not start two
    // answer checks.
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
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.groupExpListView = null;
    target.emptyListView = null;
    target.paperSubmit = null;

    // Detaching the listener stops the button from holding a reference back to the activity.
    view2131231202.setOnClickListener(null);
    view2131231202 = null;

    this.target = null;
  }
}
