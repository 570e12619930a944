/*
 * Looks up the tv_area text view and the view_line view under source and stores them on an
 * AreaTitleAdapter.ViewHolder. unbind nulls both fields and drops target, so it must follow the
 * constructor and throws if called twice.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class AreaTitleAdapter$ViewHolder_ViewBinding<T extends AreaTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AreaTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // The line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled below, which makes a repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.line = null;

    this.target = null;
  }
}
