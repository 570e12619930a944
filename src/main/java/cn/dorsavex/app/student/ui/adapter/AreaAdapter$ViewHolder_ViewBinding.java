package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

/**
 * Fills an area row's name text and check image and clears both on unbind.
 */
public class AreaAdapter$ViewHolder_ViewBinding<T extends AreaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AreaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.imCheck = Utils.findRequiredViewAsType(source, R.id.im_check, "field 'imCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.imCheck = null;

    this.target = null;
  }
}
