/*
 * Binds the homework list screen's views to the activity's fields and sends taps on two text views
 * to one click handler. Unbinding clears both the fields and the click listeners. The constructor
 * runs on the UI thread once the layout exists. Unbind may run only once: a second call finds the
 * target already cleared and throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XStateView;

public class WinterHomeworkListActivity_ViewBinding<T extends WinterHomeworkListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the first clickable view.
   */
  private View view2131231551;

  private View view2131231508;

  @UiThread
  public WinterHomeworkListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.elvHomeworkList = Utils.findRequiredViewAsType(source, R.id.elv_homeworkList, "field 'elvHomeworkList'", ExpandableListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", XStateView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_subName, "field 'tvSubName'", TextView.class);
    // The view is looked up as a plain View so that one reference serves both the typed field cast
    // and the listener registration.
    view = Utils.findRequiredView(source, R.id.tv_shuoming, "field 'tvShuoming' and method 'onViewClicked'");
    target.tvShuoming = Utils.castView(view, R.id.tv_shuoming, "field 'tvShuoming'", TextView.class);
    view2131231551 = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views share the activity's
    // single onViewClicked handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second release fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvHomeworkList = null;
    target.stateView = null;
    target.tvSubName = null;
    target.tvShuoming = null;
    target.tvBack = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;

    this.target = null;
  }
}
