/*
 * Looks up the subject and material TextViews by id in a row view and assigns them to a
 * MaterialListAdapter.ViewHolder. unbind clears both fields and drops the target.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class MaterialListAdapter$ViewHolder_ViewBinding<T extends MaterialListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MaterialListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.adapter_subject_name, "field 'subjectName'", TextView.class);
    target.materialName = Utils.findRequiredViewAsType(source, R.id.adapter_material_name, "field 'materialName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectName = null;
    target.materialName = null;

    this.target = null;
  }
}
