/*
 * Binds and releases the four views of an UploadMyAnswerAdapter grid cell holder. The constructor
 * assigns each holder field from the cell view by resource id. unbind nulls those fields and the
 * target, and throws if bindings were already cleared.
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

public class UploadMyAnswerAdapter$ViewHolder_ViewBinding<T extends UploadMyAnswerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UploadMyAnswerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, naming the field
    // in the message.
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", ImageView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", ImageView.class);
    // The tv_delete field is bound to the tv_deletePic id, so field and id names differ here.
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_deletePic, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlImg = null;
    target.uploadImg = null;
    target.delImg = null;
    target.tv_delete = null;

    this.target = null;
  }
}
