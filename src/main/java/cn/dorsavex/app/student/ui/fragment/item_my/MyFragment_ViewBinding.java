/*
 * Connects MyFragment's annotated fields and its onClick method to views inside a root view. The
 * constructor finds each view by ID, casts it to the field's type and stores it on the fragment.
 * For clickable views it also keeps a private reference and installs a debouncing listener that
 * forwards to onClick. unbind clears the fragment fields, detaches each listener and nulls the
 * target, so a binding can be cleared only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XItem;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * These ten references are kept so that unbind can detach the click listener from each view that
   * received one.
   */
  private View view2131231318;

  private View view2131231238;

  private View view2131231171;

  private View view2131230870;

  private View view2131231645;

  private View view2131231357;

  private View view2131231170;

  private View view2131231607;

  private View view2131231481;

  private View view2131231258;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.pHeader = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'pHeader'", XHeader.class);
    view = Utils.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onClick'");
    target.rlPersonal = Utils.castView(view, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    view2131231318 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'onClick'");
    target.portrait = Utils.castView(view, R.id.portrait, "field 'portrait'", ImageView.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_manage, "field 'classManage' and method 'onClick'");
    target.classManage = Utils.castView(view, R.id.class_manage, "field 'classManage'", XItem.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_problem_collection, "field 'wrongProblemCollection' and method 'onClick'");
    target.wrongProblemCollection = Utils.castView(view, R.id.wrong_problem_collection, "field 'wrongProblemCollection'", XItem.class);
    view2131231645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onClick'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", XItem.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoginId = Utils.findRequiredViewAsType(source, R.id.tv_loginId, "field 'tvLoginId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onClick'");
    target.myMessage = Utils.castView(view, R.id.my_message, "field 'myMessage'", XItem.class);
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onClick'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", ImageView.class);
    view2131231607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    // MyFragment has no field for toolbar_right_img or private_custom_ppt, so only the listener is
    // installed and the view reference is kept here alone.
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "method 'onClick'");
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_custom_ppt, "method 'onClick'");
    view2131231258 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pHeader = null;
    target.rlPersonal = null;
    target.portrait = null;
    target.name = null;
    target.classManage = null;
    target.wrongProblemCollection = null;
    target.set = null;
    target.tvLoginId = null;
    target.myMessage = null;
    target.vip = null;
    target.tvMember = null;

    // Listeners are detached in the same order the constructor installed them, one for each stored
    // view reference.
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131231645.setOnClickListener(null);
    view2131231645 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
    view2131231607.setOnClickListener(null);
    view2131231607 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;

    this.target = null;
  }
}
