/*
 * Binds HolidayNewLessonPreviewActivity's videoTitle, doTest and aboutHeader to their layout
 * views, and sends debounced clicks on v_do_test to the activity's onClick. unbind clears all of
 * this once.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayNewLessonPreviewActivity_ViewBinding<T extends HolidayNewLessonPreviewActivity> implements Unbinder {
  protected T target;

  private View view2131231574;

  @UiThread
  public HolidayNewLessonPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    // v_do_test is both the doTest field and the click target, so its view is kept in
    // view2131231574 for unbind to remove the listener.
    view = Utils.findRequiredView(source, R.id.v_do_test, "field 'doTest' and method 'onClick'");
    target.doTest = Utils.castView(view, R.id.v_do_test, "field 'doTest'", RelativeLayout.class);
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listener stops the views from calling the activity after
    // unbinding.
    target.videoTitle = null;
    target.doTest = null;
    target.aboutHeader = null;

    view2131231574.setOnClickListener(null);
    view2131231574 = null;
  }
}
