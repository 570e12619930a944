/*
 * Binds the views of the English sound screen into a SoundEnglishActivity and routes clicks on the
 * play button and the article switch to its onClick, acting as a ButterKnife Unbinder. The
 * constructor resolves each view by id from source and assigns it to the target's matching field.
 * It also keeps the two clickable views so that unbind, after clearing the target's fields, can
 * still remove their listeners. unbind may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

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
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class SoundEnglishActivity_ViewBinding<T extends SoundEnglishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the target fields, because unbind nulls those fields before it detaches
   * the listeners.
   */
  private View view2131231389;

  private View view2131230951;

  @UiThread
  public SoundEnglishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.customWebview = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebview'", XWebView.class);
    // Cast to XHeader, so the layout view with this id must be of that type, or binding fails with
    // the quoted description.
    target.articleHeader = Utils.findRequiredViewAsType(source, R.id.article_header, "field 'articleHeader'", XHeader.class);
    // Looked up as a plain View first, so the same instance can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    view2131231389 = view;
    // Both listeners forward to the same onClick, which tells the play button and the switch apart
    // by view id.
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
    view = Utils.findRequiredView(source, R.id.en_article_switch, "field 'enArticleSwitch' and method 'onClick'");
    target.enArticleSwitch = Utils.castView(view, R.id.en_article_switch, "field 'enArticleSwitch'", TextView.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundIcon = Utils.findRequiredViewAsType(source, R.id.sound_icon, "field 'soundIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customWebview = null;
    target.articleHeader = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;
    target.enArticleSwitch = null;
    target.soundIcon = null;

    // Detaching the listeners drops the anonymous classes' reference to target, so these views no
    // longer keep the activity reachable.
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;

    this.target = null;
  }
}
