/*
 * Binds the avatar image and name text of a class detail student row to a
 * ClsDetailStudentAdapter.ViewHolder, and clears both fields on unbind. Each view must exist under
 * the source view with the expected type. unbind nulls target, so a second call throws.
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

public class ClsDetailStudentAdapter$ViewHolder_ViewBinding<T extends ClsDetailStudentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClsDetailStudentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw, naming the field, if either id is missing or its view has
    // another type.
    target.pic = Utils.findRequiredViewAsType(source, R.id.cd_student_pic, "field 'pic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.cd_student_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.name = null;

    this.target = null;
  }
}
