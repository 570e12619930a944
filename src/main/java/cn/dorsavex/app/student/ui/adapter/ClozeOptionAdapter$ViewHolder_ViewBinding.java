/*
 * Links the four option text views and the number view of a cloze option row to the fields of a
 * ClozeOptionAdapter.ViewHolder, and clears those fields on unbind. The source view must contain
 * all five ids as TextViews. unbind works once; after it, target is null.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ClozeOptionAdapter$ViewHolder_ViewBinding<T extends ClozeOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClozeOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or its view is not a
    // TextView.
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
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.optionA = null;
    target.optionB = null;
    target.optionC = null;
    target.optionD = null;
    target.optionNo = null;

    this.target = null;
  }
}
