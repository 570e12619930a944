/*
 * Looks up the label and image views by id in a grid cell and assigns them to a
 * PLReprotGrid2Adapter.ViewHolder. unbind clears both fields and the target.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class PLReprotGrid2Adapter$ViewHolder_ViewBinding<T extends PLReprotGrid2Adapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PLReprotGrid2Adapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.label = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'label'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label = null;
    target.img = null;

    this.target = null;
  }
}
