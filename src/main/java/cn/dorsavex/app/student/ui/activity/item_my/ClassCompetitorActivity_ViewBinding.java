/*
 * Binds the competitor screen's views into the fields of a ClassCompetitorActivity and releases
 * them again. The constructor looks up each view by resource id inside the given root view, casts
 * it to the field's type and stores it on the target. unbind nulls those same fields and drops the
 * target, so it works once per binding.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

public class ClassCompetitorActivity_ViewBinding<T extends ClassCompetitorActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public ClassCompetitorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception whose message includes the quoted field
    // description if the id is missing from the root view or the view has the wrong type, so a
    // layout change surfaces when the binding is built.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'mHeader'", XHeader.class);
    target.cmListview = Utils.findRequiredViewAsType(source, R.id.cm_listview, "field 'cmListview'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.add_competitor = Utils.findRequiredViewAsType(source, R.id.add_competitor, "field 'add_competitor'", Button.class);
    target.portraitMine = Utils.findRequiredViewAsType(source, R.id.portrait_mine, "field 'portraitMine'", XCircleImageView.class);
    target.nameMine = Utils.findRequiredViewAsType(source, R.id.name_mine, "field 'nameMine'", TextView.class);
    target.progressMine = Utils.findRequiredViewAsType(source, R.id.progress_mine, "field 'progressMine'", ProgressBar.class);
    target.percentMine = Utils.findRequiredViewAsType(source, R.id.percent_mine, "field 'percentMine'", TextView.class);
    target.portraitCompetitor = Utils.findRequiredViewAsType(source, R.id.portrait_competitor, "field 'portraitCompetitor'", XCircleImageView.class);
    target.nameCompetitor = Utils.findRequiredViewAsType(source, R.id.name_competitor, "field 'nameCompetitor'", TextView.class);
    target.progressCompetitor = Utils.findRequiredViewAsType(source, R.id.progress_competitor, "field 'progressCompetitor'", ProgressBar.class);
    target.percentCompetitor = Utils.findRequiredViewAsType(source, R.id.percent_competitor, "field 'percentCompetitor'", TextView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'emptyList'", ImageView.class);
    // No cast here, so listHeader accepts whatever view type the layout holds under this id.
    target.listHeader = Utils.findRequiredView(source, R.id.class_compete_list_header, "field 'listHeader'");
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", LinearLayout.class);
    target.empty_view1 = Utils.findRequiredViewAsType(source, R.id.empty_view1, "field 'empty_view1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.cmListview = null;
    target.emptyView = null;
    target.add_competitor = null;
    target.portraitMine = null;
    target.nameMine = null;
    target.progressMine = null;
    target.percentMine = null;
    target.portraitCompetitor = null;
    target.nameCompetitor = null;
    target.progressCompetitor = null;
    target.percentCompetitor = null;
    target.emptyList = null;
    target.listHeader = null;
    target.preview = null;
    target.empty_view1 = null;

    // Clearing the reference last lets the field nulling above use the local copy, and it is what
    // makes the next unbind throw.
    this.target = null;
  }
}
