/*
 * Binds the three views of WinterUploadMyAnswerAdapter.ViewHolder. The constructor looks each one
 * up in source by id and stores it in the holder's fields. unbind nulls those fields and drops the
 * holder, so it can run only once per binding.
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
import cn.dorsavex.app.student.ui.view.RoundAngleImageView;

public class WinterUploadMyAnswerAdapter$ViewHolder_ViewBinding<T extends WinterUploadMyAnswerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WinterUploadMyAnswerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or has another type. The
    // quoted field name appears in that error message.
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", RoundAngleImageView.class);
    target.ll_delImg = Utils.findRequiredViewAsType(source, R.id.ll_del_img, "field 'll_delImg'", LinearLayout.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'delImg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.uploadImg = null;
    target.ll_delImg = null;
    target.delImg = null;

    this.target = null;
  }
}
