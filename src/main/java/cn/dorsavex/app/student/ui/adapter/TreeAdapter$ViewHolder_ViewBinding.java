/*
 * Binds and releases the three views of a TreeAdapter row holder. The constructor fills the
 * holder's fields from the inflated row by resource id. unbind clears those fields and the stored
 * target, and a second unbind call throws.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class TreeAdapter$ViewHolder_ViewBinding<T extends TreeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TreeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.treeIcon = Utils.findRequiredViewAsType(source, R.id.tree_icon, "field 'treeIcon'", ImageView.class);
    target.treeText = Utils.findRequiredViewAsType(source, R.id.tree_text, "field 'treeText'", TextView.class);
    target.treeMenu = Utils.findRequiredViewAsType(source, R.id.tree_menu, "field 'treeMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly rather than being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.treeIcon = null;
    target.treeText = null;
    target.treeMenu = null;

    this.target = null;
  }
}
