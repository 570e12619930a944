/*
 * Binds the fragment's three layout views into its fields by resource id and clears them again on
 * unbind. The constructor runs once per bind with the inflated root as source, and unbind may be
 * called only once, because it throws when the target is already cleared.
 */
package cn.dorsavex.app.student.ui.fragment.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

public class WorkMsgFragment_ViewBinding<T extends WorkMsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WorkMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.sysMsgListview = Utils.findRequiredViewAsType(source, R.id.sys_msg_listview, "field 'sysMsgListview'", PullToRefreshListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysMsgListview = null;
    target.emptyText = null;
    target.emptyListView = null;

    this.target = null;
  }
}
