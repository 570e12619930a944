/*
 * Connects PLTestAnalysisActivity's three view fields to views in the inflated layout by id for
 * ButterKnife, and clears them again in unbind. unbind works once; a second call throws
 * IllegalStateException because target has already been set to null.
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

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class PLTestAnalysisActivity_ViewBinding<T extends PLTestAnalysisActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PLTestAnalysisActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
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
