/*
 * Connects HolidayHwWinterWebViewActivity's annotated fields to views in its layout, and sends
 * clicks on sound_op and toolbar_left_img to the activity's onClick. The constructor does every
 * lookup when binding, and unbind undoes it once.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayHwWinterWebViewActivity_ViewBinding<T extends HolidayHwWinterWebViewActivity> implements Unbinder {
  /**
   * Kept until unbind. It is set to null first, so a second unbind call throws.
   */
  protected T target;

  private View view2131231389;

  private View view2131231476;

  @UiThread
  public HolidayHwWinterWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    // sound_op is both a field and a click target, so its view is also kept in view2131231389 for
    // unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    view2131231389 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", RelativeLayout.class);
    // toolbar_left_img has only a click binding and no field, so just its view is kept.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    view2131231476 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field references and detaching both listeners stops the views from calling into
    // the activity.
    target.header = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
  }
}
