/*
 * Sets the holiday preview-test activity's pager and header fields from its view when constructed,
 * and nulls both fields on unbind. The constructor has to run before unbind, and unbind works only
 * once.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

/**
 * Binds HoliPLTestActivity's pager and header. Both views are required.
 */
public class HoliPLTestActivity_ViewBinding<T extends HoliPLTestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HoliPLTestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The pager is bound before the header; the order makes no difference, because each lookup is
    // independent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pl_viewPager, "field 'viewPager'", ViewPager.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'header'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // If unbind runs twice, the second call throws here because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.header = null;

    this.target = null;
  }
}
