/*
 * Looks up the row views of a class-compete list item, which are three text views and two win
 * icons, under source, casts each one and stores it on a ClassCompeteAdapter.ViewHolder. unbind
 * nulls all five fields and then target, so binding must come first and a second unbind throws.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ClassCompeteAdapter$ViewHolder_ViewBinding<T extends ClassCompeteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassCompeteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // hold all five views.
    target.itemCchLeft = Utils.findRequiredViewAsType(source, R.id.item_cch_left, "field 'itemCchLeft'", TextView.class);
    target.itemCchMid = Utils.findRequiredViewAsType(source, R.id.item_cch_mid, "field 'itemCchMid'", TextView.class);
    target.itemCchRight = Utils.findRequiredViewAsType(source, R.id.item_cch_right, "field 'itemCchRight'", TextView.class);
    target.itemCchWinmine = Utils.findRequiredViewAsType(source, R.id.item_cch_winmine, "field 'itemCchWinmine'", ImageView.class);
    target.itemCchWincompete = Utils.findRequiredViewAsType(source, R.id.item_cch_wincompete, "field 'itemCchWincompete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a repeated unbind fails here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCchLeft = null;
    target.itemCchMid = null;
    target.itemCchRight = null;
    target.itemCchWinmine = null;
    target.itemCchWincompete = null;

    this.target = null;
  }
}
