/*
 * Finds the list, empty-view and header views in the source view by id, and assigns them to the
 * matching ChapterIndexActivity fields. unbind() clears those fields and drops the target, so a
 * binding can be unbound only once.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XHeader;

public class ChapterIndexActivity_ViewBinding<T extends ChapterIndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChapterIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or has another type.
    target.catelogListview = Utils.findRequiredViewAsType(source, R.id.catelog_listview, "field 'catelogListview'", PullToRefreshListView.class);
    target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", TextView.class);
    target.catelogHeader = Utils.findRequiredViewAsType(source, R.id.catelog_header, "field 'catelogHeader'", XHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.catelogListview = null;
    target.emptyListView = null;
    target.catelogHeader = null;

    this.target = null;
  }
}
