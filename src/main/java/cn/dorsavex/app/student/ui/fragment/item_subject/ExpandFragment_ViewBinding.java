/*
 * Binds the grid and the no-data layout onto an ExpandFragment by id, throwing if either is
 * missing, and nulls them again in unbind.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ExpandFragment_ViewBinding<T extends ExpandFragment> implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as released.
   */
  protected T target;

  @UiThread
  public ExpandFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSupremeContent = Utils.findRequiredViewAsType(source, R.id.rv_supreme_content, "field 'rvSupremeContent'", RecyclerView.class);
    target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once: its last step clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSupremeContent = null;
    target.mRlNoData = null;

    this.target = null;
  }
}
