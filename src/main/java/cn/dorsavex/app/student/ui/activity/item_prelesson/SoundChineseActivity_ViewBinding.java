/*
 * Attaches the views of the Chinese sound article screen to the fields of a SoundChineseActivity
 * and connects four of those views to its onClick, acting as a ButterKnife Unbinder. The
 * constructor finds every view under source by resource id, casts it to the field's type and
 * assigns it to the target. For each of the four clickable views it also keeps the view in a
 * private field, so that unbind can remove the listener later. unbind must run only once, and
 * afterwards every bound field of the target is null.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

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
import cn.dorsavex.hlview.widget.XWebView;

public class SoundChineseActivity_ViewBinding<T extends SoundChineseActivity> implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as cleared, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here rather than read back from target, because unbind clears the
   * target fields before it detaches the listeners.
   */
  private View view2131230777;

  private View view2131230780;

  private View view2131231389;

  private View view2131231235;

  @UiThread
  public SoundChineseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description in its message if the id is absent from source
    // or the view has another type, so a layout missing any of these ids cannot bind.
    target.customWebview = Utils.findRequiredViewAsType(source, R.id.custom_webview, "field 'customWebview'", XWebView.class);
    // Looked up as a plain View first, so the same instance can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.article_back, "field 'articleBack' and method 'onClick'");
    target.articleBack = Utils.castView(view, R.id.article_back, "field 'articleBack'", ImageView.class);
    view2131230777 = view;
    // Every click, whichever view it comes from, reaches the single target.onClick, which must
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_info, "field 'articleInfo' and method 'onClick'");
    target.articleInfo = Utils.castView(view, R.id.article_info, "field 'articleInfo'", ImageView.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.articleAutor = Utils.findRequiredViewAsType(source, R.id.article_autor, "field 'articleAutor'", TextView.class);
    target.articleHeader = Utils.findRequiredViewAsType(source, R.id.article_header, "field 'articleHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    view2131231389 = view;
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
    view = Utils.findRequiredView(source, R.id.pop_layout_blank, "field 'popLayoutBlank' and method 'onClick'");
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.popLayoutBlank = view;
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popLayoutContent = Utils.findRequiredViewAsType(source, R.id.pop_layout_content, "field 'popLayoutContent'", XWebView.class);
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'popLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customWebview = null;
    target.articleBack = null;
    target.articleInfo = null;
    target.articleTitle = null;
    target.articleAutor = null;
    target.articleHeader = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;
    target.popLayoutBlank = null;
    target.popLayoutContent = null;
    target.popLayout = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the activity reachable through them.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;

    this.target = null;
  }
}
