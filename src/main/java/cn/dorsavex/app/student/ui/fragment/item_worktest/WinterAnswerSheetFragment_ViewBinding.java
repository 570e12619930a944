/*
 * Connects the fragment's groupExpListView field to the view with id work_assign_expdlist_group
 * when constructed, and clears that field again in unbind(); target is held only between those two
 * calls.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XExpandableListView;

public class WinterAnswerSheetFragment_ViewBinding<T extends WinterAnswerSheetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WinterAnswerSheetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupExpListView = null;

    this.target = null;
  }
}
