/*
 * Connects the five view fields of SubChnTextDetailFragment to views found by id in an inflated
 * layout, and clears them again in unbind; ButterKnife.bind in onCreateView goes through this
 * class.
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
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XListView;

public class SubChnTextDetailFragment_ViewBinding<T extends SubChnTextDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubChnTextDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type. famousLine is not cast because its field is a plain View.
    target.fragmentImg = Utils.findRequiredViewAsType(source, R.id.fragment_img, "field 'fragmentImg'", ImageView.class);
    target.sctExpdListText = Utils.findRequiredViewAsType(source, R.id.sct_ExpdListText, "field 'sctExpdListText'", XExpandableListView.class);
    target.fragmentTitleFamous = Utils.findRequiredViewAsType(source, R.id.fragment_title_famous, "field 'fragmentTitleFamous'", TextView.class);
    target.famousLine = Utils.findRequiredView(source, R.id.famous_line, "field 'famousLine'");
    target.fragmentFamousList = Utils.findRequiredViewAsType(source, R.id.fragment_famous_list, "field 'fragmentFamousList'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentImg = null;
    target.sctExpdListText = null;
    target.fragmentTitleFamous = null;
    target.famousLine = null;
    target.fragmentFamousList = null;

    // Dropping the reference lets the fragment be freed and marks these bindings as cleared.
    this.target = null;
  }
}
