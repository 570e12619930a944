/*
 * Binds six views of the magazine detail page onto a SubChnMagazineDetailFragment and routes taps
 * on the root layout to its onClick through a debouncing listener. The other five views are bound
 * without listeners. unbind nulls the fragment's fields, detaches the root listener through the
 * view it kept, and clears target last, so a second unbind throws.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XListView;

public class SubChnMagazineDetailFragment_ViewBinding<T extends SubChnMagazineDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept because unbind nulls target.fragmentSubChnLayout before removing the listener, so the
   * listener has to be reached through this reference.
   */
  private View fragmentSubChnLayoutView;

  /**
   * target is final so the click listener can capture it; each lookup throws if its id is absent
   * from source or the view has a different type.
   */
  @UiThread
  public SubChnMagazineDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_sub_chn_layout, "field 'fragmentSubChnLayout' and method 'onClick'");
    target.fragmentSubChnLayout = Utils.castView(view, R.id.fragment_sub_chn_layout, "field 'fragmentSubChnLayout'", RelativeLayout.class);
    fragmentSubChnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentImg = Utils.findRequiredViewAsType(source, R.id.fragment_img, "field 'fragmentImg'", ImageView.class);
    target.fragmentTitleLayout = Utils.findRequiredViewAsType(source, R.id.fragment_title_layout, "field 'fragmentTitleLayout'", ScrollView.class);
    target.fragmentTitleFamous = Utils.findRequiredViewAsType(source, R.id.fragment_title_famous, "field 'fragmentTitleFamous'", TextView.class);
    target.fragmentFamousList = Utils.findRequiredViewAsType(source, R.id.fragment_famous_list, "field 'fragmentFamousList'", XListView.class);
    target.fragmentTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_title_view, "field 'fragmentTitleView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentSubChnLayout = null;
    target.fragmentImg = null;
    target.fragmentTitleLayout = null;
    target.fragmentTitleFamous = null;
    target.fragmentFamousList = null;
    target.fragmentTitleView = null;

    fragmentSubChnLayoutView.setOnClickListener(null);
    fragmentSubChnLayoutView = null;

    this.target = null;
  }
}
