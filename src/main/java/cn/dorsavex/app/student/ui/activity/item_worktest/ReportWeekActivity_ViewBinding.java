/*
 * Binds ReportWeekActivity's four view fields to views looked up by id in the source view, and
 * releases them in unbind. Each lookup is required, so a missing id, or a view of the wrong type,
 * makes construction throw. The binding order here differs from the field order in the activity,
 * which does not matter because every lookup is independent.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class ReportWeekActivity_ViewBinding<T extends ReportWeekActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportWeekActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listviewWrite = Utils.findRequiredViewAsType(source, R.id.listviewWrite, "field 'listviewWrite'", ListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
    target.pHeader = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'pHeader'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listviewWrite = null;
    target.emptyText = null;
    target.emptyListView = null;
    target.pHeader = null;

    // Dropping target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
