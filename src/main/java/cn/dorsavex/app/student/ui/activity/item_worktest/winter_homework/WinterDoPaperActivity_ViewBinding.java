/*
 * ButterKnife view binding for WinterDoPaperActivity. The constructor fills the header and
 * viewPager fields from the source view and routes debounced clicks on both left toolbar controls
 * to onClick. unbind clears those fields and detaches the listeners.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class WinterDoPaperActivity_ViewBinding<T extends WinterDoPaperActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the left image's click listener.
   */
  private View view2131231476;

  private View view2131231477;

  @UiThread
  public WinterDoPaperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here instead of leaving the field null.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.hw_viewPager, "field 'viewPager'", ViewPager.class);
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
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;

    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;

    this.target = null;
  }
}
