/*
 * ButterKnife view binding for KoalaDialogActivity. The constructor looks up each view in the
 * source view, assigns it to the activity's field, and routes clicks on the blank area and both
 * buttons to the activity's onClick. unbind nulls those fields, detaches the listeners and drops
 * the target. A second unbind call throws.
 */
package cn.dorsavex.app.student.ui.activity.custom;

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

public class KoalaDialogActivity_ViewBinding<T extends KoalaDialogActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View blankView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public KoalaDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names both the field and the click
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.blank, "field 'blank' and method 'onClick'");
    target.blank = Utils.castView(view, R.id.blank, "field 'blank'", LinearLayout.class);
    blankView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding the event to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.customStyleBoxText = Utils.findRequiredViewAsType(source, R.id.custom_style_box_text, "field 'customStyleBoxText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_style_left_button, "field 'customStyleLeftButton' and method 'onClick'");
    target.customStyleLeftButton = Utils.castView(view, R.id.custom_style_left_button, "field 'customStyleLeftButton'", Button.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_style_right_button, "field 'customStyleRightButton' and method 'onClick'");
    target.customStyleRightButton = Utils.castView(view, R.id.custom_style_right_button, "field 'customStyleRightButton'", Button.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customStyle = Utils.findRequiredViewAsType(source, R.id.custom_style, "field 'customStyle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blank = null;
    target.customStyleBoxText = null;
    target.customStyleLeftButton = null;
    target.customStyleRightButton = null;
    target.customStyle = null;

    // Removing the listeners stops the views from calling back into the released activity.
    blankView.setOnClickListener(null);
    blankView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
