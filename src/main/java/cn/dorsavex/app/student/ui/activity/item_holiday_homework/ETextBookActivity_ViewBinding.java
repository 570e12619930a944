/*
 * Binds ETextBookActivity's header and docView fields to views in the given layout through
 * ButterKnife. A missing view, or one of the wrong type, fails with an error that names the field.
 * unbind clears both fields again.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class ETextBookActivity_ViewBinding<T extends ETextBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ETextBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.custom_webview_header, "field 'header'", XHeader.class);
    target.docView = Utils.findRequiredViewAsType(source, R.id.docVebView, "field 'docView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.docView = null;
  }
}
