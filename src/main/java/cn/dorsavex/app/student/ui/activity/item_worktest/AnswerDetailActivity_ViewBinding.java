/*
 * Binds the views of an AnswerDetailActivity layout to the activity's fields and connects four
 * clickable views to its click handlers, then undoes all of it in unbind. The constructor looks up
 * each view in source by resource id and casts it to the field's type. It also keeps the four
 * clickable views in its own fields so that unbind can later remove their listeners. The sound
 * button calls onClick, while the three marking views (right, wrong, half-right) all call
 * onViewClicked, which has to tell them apart by the View it receives. unbind works only once; a
 * second call throws.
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

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class AnswerDetailActivity_ViewBinding<T extends AnswerDetailActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the sound button. The other three view
   * fields do the same for the marking views.
   */
  private View view2131231389;

  private View view2131230828;

  private View view2131230829;

  private View view2131230827;

  @UiThread
  public AnswerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.header = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'header'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pa_viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", LinearLayout.class);
    // The sound button is first found as a plain View so that one reference can be kept for
    // unbinding, cast into the field and given a listener.
    view2131231389 = view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
    target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
    target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
    target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
    // The right, wrong and half-right views share the handler onViewClicked, so the target must
    // branch on the clicked view's id.
    view2131230828 = view = Utils.findRequiredView(source, R.id.c_right, "field 'cRight' and method 'onViewClicked'");
    target.cRight = Utils.castView(view, R.id.c_right, "field 'cRight'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131230829 = view = Utils.findRequiredView(source, R.id.c_wrong, "field 'cWrong' and method 'onViewClicked'");
    target.cWrong = Utils.castView(view, R.id.c_wrong, "field 'cWrong'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131230827 = view = Utils.findRequiredView(source, R.id.c_halfright, "field 'cHalfright' and method 'onViewClicked'");
    target.cHalfright = Utils.castView(view, R.id.c_halfright, "field 'cHalfright'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.correctLayout = Utils.findRequiredViewAsType(source, R.id.correctLayout, "field 'correctLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.header = null;
    target.viewPager = null;
    target.scrollIndicatorView = null;
    target.articleBottom = null;
    target.soundOp = null;
    target.soundSeekbar = null;
    target.soundProgressText = null;
    target.soundProgressDuration = null;
    target.cRight = null;
    target.cWrong = null;
    target.cHalfright = null;
    target.correctLayout = null;

    // Listeners are taken off the kept views so they no longer reach the activity after its fields
    // are cleared.
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;

    this.target = null;
  }
}
