/*
 * Binds the three option TextViews of SetSexActivity by id and routes each click, through a
 * debouncing listener, to the activity's single onViewClicked handler, which tells them apart by
 * id. unbind clears the fields and removes the listeners, and it may run only once.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class SetSexActivity_ViewBinding<T extends SetSexActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View tvBoyBoundView;

  private View tvWomanBoundView;

  private View tvCancelBoundView;

  @UiThread
  public SetSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with the quoted description if the layout lacks the id or the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_boy, "field 'tvBoy' and method 'onViewClicked'");
    target.tvBoy = Utils.castView(view, R.id.tv_boy, "field 'tvBoy'", TextView.class);
    tvBoyBoundView = view;
    // Debouncing ignores repeat taps until the main thread re-enables clicks, so one quick double
    // tap sends one changeInfo request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    tvWomanBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBoy = null;
    target.tvWoman = null;
    target.tvCancel = null;

    // Removing the listeners drops their references to the activity.
    tvBoyBoundView.setOnClickListener(null);
    tvBoyBoundView = null;
    tvWomanBoundView.setOnClickListener(null);
    tvWomanBoundView = null;
    tvCancelBoundView.setOnClickListener(null);
    tvCancelBoundView = null;

    this.target = null;
  }
}
