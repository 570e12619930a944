/*
 * Binds HomeworkTestFragment's eight view fields from its content view by id, failing if a
 * required view is missing. unbind sets every field and the target back to null. No listeners are
 * attached here, since the fragment sets its own tab click listeners.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class HomeworkTestFragment_ViewBinding<T extends HomeworkTestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeworkTestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.workHeader = Utils.findRequiredViewAsType(source, R.id.work_header, "field 'workHeader'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pl_viewPager, "field 'viewPager'", ViewPager.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'lin2'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // view1 and view2 are bound as plain View with no cast, since the fragment only changes their
    // visibility.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workHeader = null;
    target.viewPager = null;
    target.lin1 = null;
    target.lin2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.view1 = null;
    target.view2 = null;

    this.target = null;
  }
}
