/*
 * Binds the activity's header, list, switch and empty view by resource id, and routes clicks on
 * the switch to onViewClicked. The constructor keeps the switch view in a field so that unbind can
 * remove its click listener; unbind then clears every bound field and may run only once.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class AudioWordActivity_ViewBinding<T extends AudioWordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable switch view so unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View view2131230951;

  @UiThread
  public AudioWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.articleHeader = Utils.findRequiredViewAsType(source, R.id.article_header, "field 'articleHeader'", XHeader.class);
    target.readExListView = Utils.findRequiredViewAsType(source, R.id.readExListView, "field 'readExListView'", ExpandableListView.class);
    // The switch is looked up untyped first because the same view is needed as the click source
    // and then cast for the field; the message names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.en_article_switch, "field 'mEnArticleSwitch' and method 'onViewClicked'");
    target.mEnArticleSwitch = Utils.castView(view, R.id.en_article_switch, "field 'mEnArticleSwitch'", TextView.class);
    view2131230951 = view;
    // DebouncingOnClickListener drops extra taps that arrive before the next frame, so a double
    // tap toggles auto-read only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mRlEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleHeader = null;
    target.readExListView = null;
    target.mEnArticleSwitch = null;
    target.mRlEmptyView = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131230951.setOnClickListener(null);
    view2131230951 = null;

    this.target = null;
  }
}
