/*
 * Binds NewAnswerSheetActivity's five view fields to views looked up by id in the source view, and
 * releases them in unbind. Each lookup is required, so a missing id, or a view of another type,
 * makes construction throw. The header binds to R.id.video_list_header, and fragmentLayout binds
 * to the same R.id.fragments container that the activity fills with its fragment.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XListView;

public class NewAnswerSheetActivity_ViewBinding<T extends NewAnswerSheetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewAnswerSheetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The header field takes its view from video_list_header, not from a plain header id.
    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.video_list_header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.answerPics = Utils.findRequiredViewAsType(source, R.id.answerPics, "field 'answerPics'", XListView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragmentLayout'", LinearLayout.class);
    target.correctRemind = Utils.findRequiredViewAsType(source, R.id.correct_remind, "field 'correctRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.answerPics = null;
    target.fragmentLayout = null;
    target.correctRemind = null;

    // Dropping target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
