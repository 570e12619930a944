/*
 * Binds six views of MediaPlayActivity by id. The vd_yxcs button's clicks are routed to
 * target.onClick through a DebouncingOnClickListener. A reference to that button is kept so that
 * unbind() can detach its listener before the fields and the target are cleared.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class MediaPlayActivity_ViewBinding<T extends MediaPlayActivity> implements Unbinder {
  protected T target;

  /**
   * This keeps the clickable view so that unbind() can remove the listener that was set on it.
   */
  private View view2131231583;

  @UiThread
  public MediaPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.xHeader = Utils.findRequiredViewAsType(source, R.id.video_header, "field 'xHeader'", XHeader.class);
    target.videoTest = Utils.findRequiredViewAsType(source, R.id.video_test, "field 'videoTest'", RelativeLayout.class);
    // The view is fetched untyped first because the same instance is then both cast into the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.vd_yxcs, "field 'vdYxcs' and method 'onClick'");
    target.vdYxcs = Utils.castView(view, R.id.vd_yxcs, "field 'vdYxcs'", Button.class);
    view2131231583 = view;
    // The debouncing listener suppresses rapid repeat clicks before it forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    target.llRequirement = Utils.findRequiredViewAsType(source, R.id.ll_requirement, "field 'llRequirement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xHeader = null;
    target.videoTest = null;
    target.vdYxcs = null;
    target.llContent = null;
    target.tvRequirement = null;
    target.llRequirement = null;

    // The listener is detached because it captures the target, and leaving it on the view would
    // keep the activity reachable after unbind.
    view2131231583.setOnClickListener(null);
    view2131231583 = null;

    this.target = null;
  }
}
