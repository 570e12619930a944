/*
 * Connects the four view fields of a PushMessageAdapter row holder to the views of an inflated
 * row, and disconnects them again. Construction looks up each field by id and type in the source
 * view. unbind nulls the same four fields and the held target, so it may be called only once per
 * binding.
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

public class PushMessageAdapter$ViewHolder_ViewBinding<T extends PushMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PushMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the row layout must
    // define all four.
    target.sysMessageType = Utils.findRequiredViewAsType(source, R.id.sys_message_type, "field 'sysMessageType'", TextView.class);
    target.sysMessageContent = Utils.findRequiredViewAsType(source, R.id.sys_message_content, "field 'sysMessageContent'", TextView.class);
    target.sysMessageTime = Utils.findRequiredViewAsType(source, R.id.sys_message_time, "field 'sysMessageTime'", TextView.class);
    target.sysMessageTextLayout = Utils.findRequiredViewAsType(source, R.id.sys_message_text_layout, "field 'sysMessageTextLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysMessageType = null;
    target.sysMessageContent = null;
    target.sysMessageTime = null;
    target.sysMessageTextLayout = null;

    // Clearing target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
