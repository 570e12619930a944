/*
 * Fills and later clears the three view fields of a PreChineseSoundAdapter row holder. The
 * constructor finds each field in the inflated row by its id and expected type. unbind then nulls
 * those same fields and drops the holder, after which the binding cannot be unbound again.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class PreChineseSoundAdapter$ViewHolder_ViewBinding<T extends PreChineseSoundAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PreChineseSoundAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class, so the row layout must contain all three views.
    target.preCSoundSection = Utils.findRequiredViewAsType(source, R.id.pre_c_sound_section, "field 'preCSoundSection'", TextView.class);
    target.preCSoundName = Utils.findRequiredViewAsType(source, R.id.pre_c_sound_name, "field 'preCSoundName'", TextView.class);
    target.preCSoundBg = Utils.findRequiredViewAsType(source, R.id.pre_c_sound_bg, "field 'preCSoundBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preCSoundSection = null;
    target.preCSoundName = null;
    target.preCSoundBg = null;

    this.target = null;
  }
}
