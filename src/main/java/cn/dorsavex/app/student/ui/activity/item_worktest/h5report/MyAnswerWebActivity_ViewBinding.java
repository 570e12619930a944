/*
 * Finds toolbar_left_img in the constructor and routes its clicks to target.onClick through a
 * DebouncingOnClickListener, which filters out rapid repeat clicks. unbind removes that listener
 * and drops the view and target references; calling it again throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class MyAnswerWebActivity_ViewBinding<T extends MyAnswerWebActivity> implements Unbinder {
  protected T target;

  private View toolbarLeftImg;

  @UiThread
  public MyAnswerWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no toolbar_left_img, naming onClick as the method that needed it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
    toolbarLeftImg = view;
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

    // Removing the listener keeps the view from holding the activity after unbinding.
    toolbarLeftImg.setOnClickListener(null);
    toolbarLeftImg = null;

    this.target = null;
  }
}
