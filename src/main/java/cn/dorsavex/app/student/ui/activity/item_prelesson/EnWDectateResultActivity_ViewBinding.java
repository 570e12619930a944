/*
 * Finds the header, web view, version text and ok image in the source view by id, and assigns them
 * to the matching EnWDectateResultActivity fields. unbind() nulls those fields and the target, so
 * calling it a second time throws.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class EnWDectateResultActivity_ViewBinding<T extends EnWDectateResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EnWDectateResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
    target.enResultWebview = Utils.findRequiredViewAsType(source, R.id.en_result_webview, "field 'enResultWebview'", XWebView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    target.sResultOk = Utils.findRequiredViewAsType(source, R.id.s_result_ok, "field 'sResultOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null below, so a repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutHeader = null;
    target.enResultWebview = null;
    target.aboutVersion = null;
    target.sResultOk = null;

    this.target = null;
  }
}
