/*
 * Binds MyAnswerActivity's four view fields to views looked up by id in the source view, and
 * releases them again in unbind. Each lookup is a required one, so an id that is absent from the
 * layout, or a view of the wrong type, makes construction throw.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

public class MyAnswerActivity_ViewBinding<T extends MyAnswerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which field could not be
    // bound.
    target.cdetailHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'cdetailHeader'", XHeader.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.cd_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
    target.answerPics = Utils.findRequiredViewAsType(source, R.id.answerPics, "field 'answerPics'", XListView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", XStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cdetailHeader = null;
    target.scrollView = null;
    target.answerPics = null;
    target.stateView = null;

    // Dropping target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
