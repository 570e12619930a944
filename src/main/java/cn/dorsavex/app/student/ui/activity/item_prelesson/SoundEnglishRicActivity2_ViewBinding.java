/*
 * Butter Knife binding for SoundEnglishRicActivity2: the constructor looks up each annotated view
 * in the given root and assigns it to the activity's field, and unbind sets those fields back to
 * null. findRequiredViewAsType fails with an error naming the field when an id is missing or the
 * view has another type, so the layout must contain all seven ids.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class SoundEnglishRicActivity2_ViewBinding<T extends SoundEnglishRicActivity2> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SoundEnglishRicActivity2_ViewBinding(T target, View source) {
    this.target = target;

    target.articleHeader = Utils.findRequiredViewAsType(source, R.id.article_header, "field 'articleHeader'", XHeader.class);
    target.mLyricListView = Utils.findRequiredViewAsType(source, R.id.lrcListView, "field 'mLyricListView'", ListView.class);
    target.ivPlayAndPause = Utils.findRequiredViewAsType(source, R.id.sound_op, "field 'ivPlayAndPause'", ImageView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'seekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleHeader = null;
    target.mLyricListView = null;
    target.ivPlayAndPause = null;
    target.seekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    this.target = null;
  }
}
