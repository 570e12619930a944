/*
 * Connects SelectSchoolActivity's tab row and area list to its item-click handlers and the blank
 * view to onViewClicked, and undoes this in unbind. The constructor assigns the two list fields
 * and keeps all three views in private fields so unbind can remove their listeners. unbind throws
 * if it is called a second time.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.qqtheme.framework.widget.HorizontalListView;

public class SelectSchoolActivity_ViewBinding<T extends SelectSchoolActivity> implements Unbinder {
  protected T target;

  private View view2131231029;

  private View view2131231141;

  private View view2131230798;

  @UiThread
  public SelectSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hlv_title, "field 'hlvTitle' and method 'onItemClickTop'");
    target.hlvTitle = Utils.castView(view, R.id.hlv_title, "field 'hlvTitle'", HorizontalListView.class);
    view2131231029 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position, the third argument, is passed on; the handler uses it as an index
        // into topList.
        target.onItemClickTop(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_area, "field 'lvArea' and method 'onItemClickArea'");
    target.lvArea = Utils.castView(view, R.id.lv_area, "field 'lvArea'", ListView.class);
    view2131231141 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The position is used as an index into the activity's showAreaBeanList.
        target.onItemClickArea(p2);
      }
    });
    // The blank view has no field in the activity, only a click method, so it is kept only here.
    view = Utils.findRequiredView(source, R.id.blank_view, "method 'onViewClicked'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hlvTitle = null;
    target.lvArea = null;

    ((AdapterView<?>) view2131231029).setOnItemClickListener(null);
    // Item-click listeners are cleared through the same AdapterView cast used to set them.
    view2131231029 = null;
    ((AdapterView<?>) view2131231141).setOnItemClickListener(null);
    view2131231141 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;

    this.target = null;
  }
}
