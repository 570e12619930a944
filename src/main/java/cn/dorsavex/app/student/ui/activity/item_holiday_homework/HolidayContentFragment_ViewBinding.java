/*
 * Looks up the fragment's expandable list and empty-state view in the inflated layout and assigns
 * them to its fields, failing if an id is absent or has another type. unbind clears both fields
 * and the target so the views can be released.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlview.pullview.PullToRefreshExpandableListView;

public class HolidayContentFragment_ViewBinding<T extends HolidayContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HolidayContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mElvHomeworkList = Utils.findRequiredViewAsType(source, R.id.elv_homeworkList, "field 'mElvHomeworkList'", PullToRefreshExpandableListView.class);
    target.mSvEmpty = Utils.findRequiredViewAsType(source, R.id.sv_empty, "field 'mSvEmpty'", XStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mElvHomeworkList = null;
    target.mSvEmpty = null;

    this.target = null;
  }
}
