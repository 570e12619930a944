/*
 * Binds the ViewHolder's image and text fields to views looked up by id in a row, and nulls them
 * in unbind, which may run only once.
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

public class WrongProblemSubjectAdapter$ViewHolder_ViewBinding<T extends WrongProblemSubjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WrongProblemSubjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an error that names the quoted field.
    target.wpImage = Utils.findRequiredViewAsType(source, R.id.wp_image, "field 'wpImage'", ImageView.class);
    target.wpText = Utils.findRequiredViewAsType(source, R.id.wp_text, "field 'wpText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wpImage = null;
    target.wpText = null;

    this.target = null;
  }
}
