/*
 * Binds the header and notice_webview views of a NoticeDetailActivity to its fields. Neither view
 * gets a listener, so unbind only sets the two fields and the target to null, and throws if called
 * twice.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with either id, or if the view found is of another class.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    target.noticeWebview = Utils.findRequiredViewAsType(source, R.id.notice_webview, "field 'noticeWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.noticeWebview = null;

    this.target = null;
  }
}
