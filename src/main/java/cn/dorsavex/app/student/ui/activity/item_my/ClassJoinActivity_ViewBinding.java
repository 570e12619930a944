/*
 * Binds the join screen's views into the fields of a ClassJoinActivity and routes the join
 * button's clicks to onViewClicked. The constructor looks each required view up by id and casts
 * it, keeping the button view so its listener can be removed later. unbind nulls the fields,
 * detaches that listener and drops the target, and may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.PayPwdEditText;
import cn.dorsavex.hlview.widget.XHeader;

public class ClassJoinActivity_ViewBinding<T extends ClassJoinActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because the listener is set on the view and must be removed from the same view
   * on unbind.
   */
  private View btnJoinView;

  @UiThread
  public ClassJoinActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.xHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'xHeader'", XHeader.class);
    target.payPwdEditText = Utils.findRequiredViewAsType(source, R.id.ppet_paypwdeditText, "field 'payPwdEditText'", PayPwdEditText.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.ivClassIcon = Utils.findRequiredViewAsType(source, R.id.iv_class_icon, "field 'ivClassIcon'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    // The description names both the field and the method, so a missing view's error mentions
    // both.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
    target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", Button.class);
    btnJoinView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // one on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cvClassInfo = Utils.findRequiredViewAsType(source, R.id.rl_classInfo, "field 'cvClassInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xHeader = null;
    target.payPwdEditText = null;
    target.tvNote = null;
    target.ivClassIcon = null;
    target.tvClassName = null;
    target.tvTeacherName = null;
    target.tvSchool = null;
    target.btnJoin = null;
    target.cvClassInfo = null;

    // Removing the listener stops a late click from calling into an activity whose fields are
    // already null.
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;

    // Clearing the target last makes a second unbind throw.
    this.target = null;
  }
}
