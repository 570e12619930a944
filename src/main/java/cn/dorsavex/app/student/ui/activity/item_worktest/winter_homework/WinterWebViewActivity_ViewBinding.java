/*
 * Binds the views of a WinterWebViewActivity layout to the activity's fields and routes clicks to
 * its onClick. The constructor looks up each view by id under source, casts it and stores it on
 * target; it also attaches click listeners to sound_op and toolbar_left_img that both forward to
 * target.onClick. unbind reverses this by clearing the fields, detaching both listeners and
 * dropping target, so it must follow the constructor and can run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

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

public class WinterWebViewActivity_ViewBinding<T extends WinterWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the sound_op view; the target's soundOp field is
   * cleared on its own.
   */
  private View soundOpClickView;

  private View toolbarLeftImgClickView;

  @UiThread
  public WinterWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", XHeader.class);
    View view;
    // One lookup serves both the soundOp field and the click listener, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    soundOpClickView = view;
    // A debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", RelativeLayout.class);
    // toolbar_left_img is looked up only for its click; no field on target holds it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    toolbarLeftImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference target.
    soundOpClickView.setOnClickListener(null);
    soundOpClickView = null;
    toolbarLeftImgClickView.setOnClickListener(null);
    toolbarLeftImgClickView = null;

    this.target = null;
  }
}
