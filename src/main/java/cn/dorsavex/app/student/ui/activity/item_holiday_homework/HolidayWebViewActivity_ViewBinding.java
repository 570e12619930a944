/*
 * Fills HolidayWebViewActivity's bound fields from the source view, and routes clicks on the play
 * button and the toolbar's left image to the activity's onClick. The two click views are kept in
 * fields so that unbind can remove their listeners. unbind nulls every bound field and throws if
 * it is called a second time.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayWebViewActivity_ViewBinding<T extends HolidayWebViewActivity> implements Unbinder {
  protected T target;

  private View soundOpView;
  private View toolbarLeftImgView;

  @UiThread
  public HolidayWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    // sound_op is both a bound field and a click source, so it is looked up once and then cast.
    View soundOp = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(soundOp, R.id.sound_op, "field 'soundOp'", ImageView.class);
    soundOpView = soundOp;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a double tap does not toggle playback twice.
    soundOp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    target.articleBottom = Utils.findRequiredView(source, R.id.article_bottom, "field 'articleBottom'");
    View view;
    // toolbar_left_img has a click handler but no field, so only the view reference is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    toolbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    // Removing the listeners drops their hold on the target, because each anonymous listener
    // captures it.
    soundOpView.setOnClickListener(null);
    soundOpView = null;
    toolbarLeftImgView.setOnClickListener(null);
    toolbarLeftImgView = null;

    this.target = null;
  }
}
