/*
 * Connects AboutActivity's annotated fields to the views found by id in the given source view. It
 * gives about_phone and layout_version click listeners that forward to target.onClick, and unbind
 * later clears those fields and listeners. The constructor has to run before the activity touches
 * any bound field.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the about_phone view so unbind can detach its listener.
   */
  private View view2131230731;

  /**
   * Holds the layout_version view for the same reason.
   */
  private View view2131231105;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout missing any of these ids fails at bind time.
    target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.aboutLogo = Utils.findRequiredViewAsType(source, R.id.about_logo, "field 'aboutLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_phone, "field 'aboutPhone' and method 'onClick'");
    target.aboutPhone = Utils.castView(view, R.id.about_phone, "field 'aboutPhone'", TextView.class);
    view2131230731 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap places one call or
    // one version check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySet = Utils.findRequiredViewAsType(source, R.id.activity_set, "field 'activitySet'", LinearLayout.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", Button.class);
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onClick'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutHeader = null;
    target.tv_version = null;
    target.aboutLogo = null;
    target.aboutPhone = null;
    target.activitySet = null;
    target.btnNew = null;
    target.layoutVersion = null;
    target.layoutPhone = null;

    // Removing the listeners drops their reference to the activity held by the anonymous classes.
    view2131230731.setOnClickListener(null);
    view2131230731 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;

    this.target = null;
  }
}
