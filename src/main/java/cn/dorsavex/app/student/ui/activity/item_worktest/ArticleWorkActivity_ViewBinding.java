/*
 * Finds ArticleWorkActivity's WebView, header, audio controls, player bar, reading-sign button,
 * right toolbar image and time label in the inflated layout and assigns them to its fields. Clicks
 * on the sound button, the reading sign and the toolbar's left image go through debouncing
 * listeners to the activity's onClick, where a switch on the view id tells them apart. The
 * activity's onCreate reads these fields right after binding, so every lookup must succeed first.
 * unbind clears the fields and listeners; a second call throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class ArticleWorkActivity_ViewBinding<T extends ArticleWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Raw views whose click listeners are set here are kept so unbind can remove those listeners.
   */
  private View soundOpView;

  private View readSignView;

  private View toolbarLeftImgView;

  @UiThread
  public ArticleWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once when the id is missing or the view has another type, so the
    // layout and the field types must stay in step.
    target.customWebview = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebview'", XWebView.class);
    target.articleHeader = Utils.findRequiredViewAsType(source, R.id.article_header, "field 'articleHeader'", XHeader.class);
    // The sound button is both a field and a click source, so one lookup is cast and also given
    // the listener.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    soundOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar gets no listener here; the activity's init installs its own.
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.read_sign, "field 'readSign' and method 'onClick'");
    target.readSign = Utils.castView(view, R.id.read_sign, "field 'readSign'", LinearLayout.class);
    readSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'mIvRightImg'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The left toolbar image is not stored on the activity; its only reference is kept here for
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customWebview = null;
    target.articleHeader = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;
    target.readSign = null;
    target.mIvRightImg = null;
    target.tv_time = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    soundOpView.setOnClickListener(null);
    soundOpView = null;
    readSignView.setOnClickListener(null);
    readSignView = null;
    toolbarLeftImgView.setOnClickListener(null);
    toolbarLeftImgView = null;

    this.target = null;
  }
}
