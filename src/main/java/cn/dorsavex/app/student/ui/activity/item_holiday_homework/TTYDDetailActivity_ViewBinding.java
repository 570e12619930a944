/*
 * Connects TTYDDetailActivity's bound fields to views looked up by id in the source view. Clicks
 * on sound_op are routed through a debouncing listener to the activity's onClick. unbind nulls
 * every field, removes the click listener and drops the target. A second call to unbind throws
 * IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class TTYDDetailActivity_ViewBinding<T extends TTYDDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131231389;

  @UiThread
  public TTYDDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pl_viewPager, "field 'viewPager'", ViewPager.class);
    // Looked up once and used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    view2131231389 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // been handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    // Kept as a plain View, so no type cast is checked.
    target.articleBottom = Utils.findRequiredView(source, R.id.article_bottom, "field 'articleBottom'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the target reference is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.viewPager = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    view2131231389.setOnClickListener(null);
    view2131231389 = null;

    this.target = null;
  }
}
