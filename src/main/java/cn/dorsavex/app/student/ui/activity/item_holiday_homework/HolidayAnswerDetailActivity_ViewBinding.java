/*
 * Binds the views of the answer screen's layout to the activity's fields and routes clicks to it:
 * the three grade buttons call onViewClicked and the two toolbar back views call onClick. Each
 * view given a listener is kept in a field so unbind can detach it, and unbind also nulls every
 * bound field of the target. Binding is marked for the UI thread, and unbind may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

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

public class HolidayAnswerDetailActivity_ViewBinding<T extends HolidayAnswerDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received a click listener, kept only so unbind can remove it.
   */
  private View view2131230828;

  private View view2131230829;

  private View view2131230827;

  private View view2131231476;

  private View view2131231477;

  @UiThread
  public HolidayAnswerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is not in the layout or the view has another
    // type, so a mismatch between layout and fields fails at bind time.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pa_viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.c_right, "field 'cRight' and method 'onViewClicked'");
    target.cRight = Utils.castView(view, R.id.c_right, "field 'cRight'", ImageView.class);
    view2131230828 = view;
    // DebouncingOnClickListener blocks clicks on all such views until a task it posts to the main
    // thread runs, so a click arriving in the same main-thread turn as another is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_wrong, "field 'cWrong' and method 'onViewClicked'");
    target.cWrong = Utils.castView(view, R.id.c_wrong, "field 'cWrong'", ImageView.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_halfright, "field 'cHalfright' and method 'onViewClicked'");
    target.cHalfright = Utils.castView(view, R.id.c_halfright, "field 'cHalfright'", ImageView.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.correctLayout = Utils.findRequiredViewAsType(source, R.id.correctLayout, "field 'correctLayout'", RelativeLayout.class);
    // The toolbar views are looked up only to attach a listener; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_text, "method 'onClick'");
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;
    target.cRight = null;
    target.cWrong = null;
    target.cHalfright = null;
    target.correctLayout = null;

    // Listeners are removed so these views no longer reference the activity through the click
    // callbacks.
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
