/*
 * Binds four view fields of the activity from a source view by their resource ids. Each field is
 * required, so a missing view fails at bind time. unbind clears the same fields and drops the
 * target.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class SubjectEnglishFragmentActivity_ViewBinding<T extends SubjectEnglishFragmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectEnglishFragmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.subEnglishHeader = Utils.findRequiredViewAsType(source, R.id.subEnglish_header, "field 'subEnglishHeader'", XHeader.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_show_industry_list, "field 'viewPager'", ViewPager.class);
    target.awqRlVpc = Utils.findRequiredViewAsType(source, R.id.awq_rl_vpc, "field 'awqRlVpc'", RelativeLayout.class);
    target.emptyRemind = Utils.findRequiredViewAsType(source, R.id.empty_remind, "field 'emptyRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subEnglishHeader = null;
    target.viewPager = null;
    target.awqRlVpc = null;
    target.emptyRemind = null;

    this.target = null;
  }
}
