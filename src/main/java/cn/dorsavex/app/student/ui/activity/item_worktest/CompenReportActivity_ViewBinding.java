/*
 * Connects CompenReportActivity's header, pager and indicator fields to views in the given source
 * view, looked up by id and checked by type. unbind sets those fields and the stored target back
 * to null. A second call to unbind finds no target and throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CompenReportActivity_ViewBinding<T extends CompenReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompenReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pa_viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;

    this.target = null;
  }
}
