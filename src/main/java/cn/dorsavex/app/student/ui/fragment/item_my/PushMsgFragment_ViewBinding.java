/*
 * Looks up the three @BindView views of PushMsgFragment in the inflated layout and assigns them to
 * its fields. ButterKnife.bind in onCreateView creates this binding, and unbind clears the fields.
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

public class PushMsgFragment_ViewBinding<T extends PushMsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PushMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type.
    target.sysMsgListview = Utils.findRequiredViewAsType(source, R.id.sys_msg_listview, "field 'sysMsgListview'", PullToRefreshListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysMsgListview = null;
    target.emptyText = null;
    target.emptyListView = null;

    this.target = null;
  }
}
