/*
 * Binds the activity's audio-bar views by id and routes taps on the play button to its onClick,
 * undoing all of it in unbind.
 */
package cn.dorsavex.app.student.ui.activity.custom;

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

public class WebViewRSNoTitleActivity_ViewBinding<T extends WebViewRSNoTitleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131231389;

  @UiThread
  public WebViewRSNoTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    view2131231389 = view;
    // The debouncing listener filters out rapid repeat taps before calling onClick.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
