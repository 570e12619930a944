/*
 * Wires the name, recommendation label and layout fields of a Recomm2ClsAdapter row holder to the
 * row's views, and clears them on unbind. The constructor finds each field by id and required type
 * from source. unbind sets the fields and the stored target to null and rejects a second call.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class Recomm2ClsAdapter$ViewHolder_ViewBinding<T extends Recomm2ClsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Recomm2ClsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws when the id is absent or the view's class differs, so all three views must
    // be in the layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.igr2_class_name, "field 'name'", TextView.class);
    target.recommendLabel = Utils.findRequiredViewAsType(source, R.id.igr2_recommend, "field 'recommendLabel'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.igr2_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.recommendLabel = null;
    target.itemLayout = null;

    this.target = null;
  }
}
