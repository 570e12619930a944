/*
 * Binds the three views of the video card onto a PreVideoFragment and wires the image and the text
 * to its onClick through debouncing listeners. unbind clears the fragment's fields, then the
 * listeners on the two kept views, then its own target, so it can run only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class PreVideoFragment_ViewBinding<T extends PreVideoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners after the fragment's fields are nulled.
   */
  private View fpImgView;

  private View fpTextView;

  /**
   * target is final for capture by the listeners; each required lookup throws if its id is absent
   * or the view has another type.
   */
  @UiThread
  public PreVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fp_img, "field 'fpImg' and method 'onClick'");
    target.fpImg = Utils.castView(view, R.id.fp_img, "field 'fpImg'", ImageView.class);
    fpImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_text, "field 'fpText' and method 'onClick'");
    target.fpText = Utils.castView(view, R.id.fp_text, "field 'fpText'", TextView.class);
    fpTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fpTitle = Utils.findRequiredViewAsType(source, R.id.fp_title, "field 'fpTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fpImg = null;
    target.fpText = null;
    target.fpTitle = null;

    fpImgView.setOnClickListener(null);
    fpImgView = null;
    fpTextView.setOnClickListener(null);
    fpTextView = null;

    this.target = null;
  }
}
