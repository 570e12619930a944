/*
 * Connects the answer detail screen's views to fields on the activity and routes their taps to its
 * handlers, then undoes both in unbind. The constructor looks up each required view under source,
 * assigns typed references to the target's fields, and keeps each of the five clickable views in a
 * private field. Taps on the three mark images go to onViewClicked, and taps on the two toolbar
 * views go to onClick. The constructor must run before unbind, and unbind can run only once; a
 * second call throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class WinterAnswerDetailActivity_ViewBinding<T extends WinterAnswerDetailActivity> implements Unbinder {
  protected T target;

  private View view2131230828;

  private View view2131230829;

  private View view2131230827;

  private View view2131231476;

  private View view2131231477;

  @UiThread
  public WinterAnswerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so it must be saved into its own field before
    // the next lookup overwrites it.
    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pa_viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.c_right, "field 'cRight' and method 'onViewClicked'");
    target.cRight = Utils.castView(view, R.id.c_right, "field 'cRight'", ImageView.class);
    // The view is kept here so unbind can detach the listener. For the two toolbar views this
    // field is their only reference.
    view2131230828 = view;
    // The Butter Knife debouncing listener ignores a tap that arrives while an earlier tap on a
    // bound view is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_wrong, "field 'cWrong' and method 'onViewClicked'");
    target.cWrong = Utils.castView(view, R.id.c_wrong, "field 'cWrong'", ImageView.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_halfright, "field 'cHalfright' and method 'onViewClicked'");
    target.cHalfright = Utils.castView(view, R.id.c_halfright, "field 'cHalfright'", ImageView.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.correctLayout = Utils.findRequiredViewAsType(source, R.id.correctLayout, "field 'correctLayout'", RelativeLayout.class);
    // The toolbar views get no target field. The description string only names the method, so a
    // lookup failure reports which handler lost its view.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_text, "method 'onClick'");
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;
    target.cRight = null;
    target.cWrong = null;
    target.cHalfright = null;
    target.correctLayout = null;

    // Clearing each listener removes the anonymous classes that hold target, so these views stop
    // referring to the activity.
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;

    this.target = null;
  }
}
