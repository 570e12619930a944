/*
 * Connects the three view fields of HolidayHomeworkActivity to views found by id under a given
 * root, and clears them again on unbind.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayHomeworkActivity_ViewBinding<T extends HolidayHomeworkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HolidayHomeworkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // these views fails at bind time.
    target.mXhHeader = Utils.findRequiredViewAsType(source, R.id.xh_header, "field 'mXhHeader'", XHeader.class);
    target.mTabTablayout = Utils.findRequiredViewAsType(source, R.id.tab_tablayout, "field 'mTabTablayout'", TabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXhHeader = null;
    target.mTabTablayout = null;
    target.mVpContent = null;

    this.target = null;
  }
}
