/*
 * Binds the error-book screen's header and recycler into the fields of the activity passed in, and
 * clears them again in unbind. The constructor fills the fields and unbind empties them. A second
 * unbind throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class ErrorBookActivity_ViewBinding<T extends ErrorBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout, so a renamed id fails at
    // bind time, not on first use.
    target.header = Utils.findRequiredViewAsType(source, R.id.xh_header, "field 'header'", XHeader.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This target reference is the only thing that marks whether the bindings are live, so it is
    // nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.recycler = null;

    this.target = null;
  }
}
