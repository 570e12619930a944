/*
 * Connects the three view fields of SubEngDetailFragment to views found by id in an inflated
 * layout, and nulls them again in unbind.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XListView;

public class SubEngDetailFragment_ViewBinding<T extends SubEngDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubEngDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.fragmentImg = Utils.findRequiredViewAsType(source, R.id.fragment_img, "field 'fragmentImg'", ImageView.class);
    target.fragmentTitleFamous = Utils.findRequiredViewAsType(source, R.id.fragment_title_famous, "field 'fragmentTitleFamous'", TextView.class);
    target.fragmentFamousList = Utils.findRequiredViewAsType(source, R.id.fragment_famous_list, "field 'fragmentFamousList'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentImg = null;
    target.fragmentTitleFamous = null;
    target.fragmentFamousList = null;

    this.target = null;
  }
}
