/*
 * Assigns WinterAnswerSheetActivity's nine required views to its fields, and clears them again in
 * unbind. This binder attaches no listeners; the activity registers its refresh and item listeners
 * itself in initView. unbind can run only once after the constructor; a second call throws
 * IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

public class WinterAnswerSheetActivity_ViewBinding<T extends WinterAnswerSheetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WinterAnswerSheetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its ID is missing under source or
    // the view has a different type. The first failure stops the remaining bindings.
    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.answerPics = Utils.findRequiredViewAsType(source, R.id.answerPics, "field 'answerPics'", XListView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragmentLayout'", LinearLayout.class);
    target.ll_state_bottom = Utils.findRequiredViewAsType(source, R.id.pr_label_right, "field 'll_state_bottom'", LinearLayout.class);
    target.ll_state_top = Utils.findRequiredViewAsType(source, R.id.pr_label_right1, "field 'll_state_top'", LinearLayout.class);
    target.correctRemind = Utils.findRequiredViewAsType(source, R.id.correct_remind, "field 'correctRemind'", TextView.class);
    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_title, "field 'answerTitle'", TextView.class);
    target.answerLine = Utils.findRequiredViewAsType(source, R.id.tv_my_answer_line, "field 'answerLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.answerPics = null;
    target.fragmentLayout = null;
    target.ll_state_bottom = null;
    target.ll_state_top = null;
    target.correctRemind = null;
    target.answerTitle = null;
    target.answerLine = null;

    // Dropping target makes any later unbind call throw instead of clearing the fields again.
    this.target = null;
  }
}
