/*
 * Binds the seven views of a ranking row to the fields of a ClassRankingListAdapter.ViewHolder,
 * and clears them again. The constructor finds each view by id under the source view and stores it
 * in the holder. unbind nulls the same fields and drops the held target, so each binding can be
 * unbound only once.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ClassRankingListAdapter$ViewHolder_ViewBinding<T extends ClassRankingListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind resets it to null, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ClassRankingListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view check. A layout missing one of these ids, or
    // holding a view of another type, fails here instead of leaving a null field. The quoted text
    // names the field in that failure message.
    target.imFlag = Utils.findRequiredViewAsType(source, R.id.im_flag, "field 'imFlag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.reRk = Utils.findRequiredViewAsType(source, R.id.re_rk, "field 'reRk'", RelativeLayout.class);
    target.tvTopicNumber = Utils.findRequiredViewAsType(source, R.id.tv_topic_number, "field 'tvTopicNumber'", TextView.class);
    target.tvCorrectrate = Utils.findRequiredViewAsType(source, R.id.tv_correctrate, "field 'tvCorrectrate'", TextView.class);
    target.tvNoact = Utils.findRequiredViewAsType(source, R.id.tv_no_act, "field 'tvNoact'", TextView.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imFlag = null;
    target.tvName = null;
    target.reRk = null;
    target.tvTopicNumber = null;
    target.tvCorrectrate = null;
    target.tvNoact = null;
    target.tvPos = null;

    this.target = null;
  }
}
