/*
 * Attaches the option A to D views and the number view of a cloze row to a
 * ClozeOptionAdapter2.ViewHolder, then detaches them on unbind. The constructor requires all five
 * ids, each as a TextView, under the source view. A binding can be unbound only once, since unbind
 * leaves target null.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ClozeOptionAdapter2$ViewHolder_ViewBinding<T extends ClozeOptionAdapter2.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClozeOptionAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is looked up with a required check, so a missing id or a wrong view type throws
    // with the field's name.
    target.optionA = Utils.findRequiredViewAsType(source, R.id.optionA, "field 'optionA'", TextView.class);
    target.optionB = Utils.findRequiredViewAsType(source, R.id.optionB, "field 'optionB'", TextView.class);
    target.optionC = Utils.findRequiredViewAsType(source, R.id.optionC, "field 'optionC'", TextView.class);
    target.optionD = Utils.findRequiredViewAsType(source, R.id.optionD, "field 'optionD'", TextView.class);
    target.optionNo = Utils.findRequiredViewAsType(source, R.id.optionNo, "field 'optionNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.optionA = null;
    target.optionB = null;
    target.optionC = null;
    target.optionD = null;
    target.optionNo = null;

    this.target = null;
  }
}
