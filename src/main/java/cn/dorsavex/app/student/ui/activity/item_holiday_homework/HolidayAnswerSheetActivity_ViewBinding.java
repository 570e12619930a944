/*
 * Binds the activity's nine view fields to views looked up by id in a source view, and sets them
 * back to null on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is
 * missing or the view has another type, and names the field in its message.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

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

public class HolidayAnswerSheetActivity_ViewBinding<T extends HolidayAnswerSheetActivity> implements Unbinder {
  /**
   * Set between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HolidayAnswerSheetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names are used only in the error raised when a lookup fails.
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
    // A second call to unbind throws instead of doing nothing.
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

    this.target = null;
  }
}
