/*
 * Binds PLTestActivity's header and ViewPager from a view tree and clears them again. The
 * constructor finds each view by id and assigns it to the target's field, failing when a view is
 * missing or of the wrong type. unbind sets both fields, and its own target reference, to null.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * Connects PLTestActivity's header and pager and releases them in unbind.
 */
public class PLTestActivity_ViewBinding<T extends PLTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PLTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pl_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;

    this.target = null;
  }
}
