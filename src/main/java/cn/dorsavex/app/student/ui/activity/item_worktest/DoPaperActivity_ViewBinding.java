/*
 * Binds DoPaperActivity's layout views to its fields and routes clicks on the sound button and
 * both toolbar items to its onClick. The constructor finds each view by id, and unbind later
 * clears those fields and detaches the three listeners. The clicked view is passed through, so
 * onClick can branch on its id.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class DoPaperActivity_ViewBinding<T extends DoPaperActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View viewSoundOp;

  private View viewToolbarRight;

  private View viewToolbarLeft;

  @UiThread
  public DoPaperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.hw_header, "field 'header'", XHeader.class);
    target.topTimeLayout = Utils.findRequiredViewAsType(source, R.id.hw_top_time, "field 'topTimeLayout'", LinearLayout.class);
    target.testScoreText = Utils.findRequiredViewAsType(source, R.id.hw_test_score, "field 'testScoreText'", TextView.class);
    target.testTimeText = Utils.findRequiredViewAsType(source, R.id.hw_test_time, "field 'testTimeText'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.hw_viewPager, "field 'viewPager'", ViewPager.class);
    // The sound button is both stored in a field and wired to onClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    viewSoundOp = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on play or submit runs
    // onClick once.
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
    // The toolbar items are only wired for clicks; no field holds them.
    view = Utils.findRequiredView(source, R.id.toolbar_right_txt, "method 'onClick'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    viewToolbarLeft = view;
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
    // A second unbind fails because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.topTimeLayout = null;
    target.testScoreText = null;
    target.testTimeText = null;
    target.viewPager = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.articleBottom = null;

    // Removing the listeners drops their references to the activity.
    viewSoundOp.setOnClickListener(null);
    viewSoundOp = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;

    this.target = null;
  }
}
