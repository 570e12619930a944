/*
 * Binds the fragment's single expandable list field to the view with its id in the source view,
 * throwing with the field name if that view is absent or has another type. unbind sets the field
 * back to null, and a second unbind throws.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XExpandableListView;

public class HolidayAnswerSheetFragment_ViewBinding<T extends HolidayAnswerSheetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HolidayAnswerSheetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupExpListView = null;

    this.target = null;
  }
}
