/*
 * Binds and releases the three views of a VideoItemGridAdapter cell holder: the title text,
 * thumbnail image and category label. unbind clears them and the target, and a second call throws.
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

public class VideoItemGridAdapter$ViewHolder_ViewBinding<T extends VideoItemGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoItemGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups throw if an id is missing or the view has an unexpected class, citing the quoted
    // field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.gl_grid_text, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.gl_grid_img, "field 'img'", ImageView.class);
    target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.img = null;
    target.lable = null;

    this.target = null;
  }
}
