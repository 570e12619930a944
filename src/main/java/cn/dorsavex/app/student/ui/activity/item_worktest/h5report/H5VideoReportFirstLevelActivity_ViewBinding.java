/*
 * Binds the activity's header and webView fields to views by id when constructed, throwing if
 * either view is missing or of the wrong type. unbind clears both fields and the target, so a
 * second call throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class H5VideoReportFirstLevelActivity_ViewBinding<T extends H5VideoReportFirstLevelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public H5VideoReportFirstLevelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view cannot be found.
    target.header = Utils.findRequiredViewAsType(source, R.id.custom_webview_header, "field 'header'", XHeader.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'webView'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.webView = null;

    this.target = null;
  }
}
