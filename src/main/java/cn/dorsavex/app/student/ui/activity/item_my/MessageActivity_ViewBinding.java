/*
 * Connects a MessageActivity to its layout. The constructor looks up fourteen required views by id
 * and stores each in a field of the activity. It also gives the three row containers, rl_msg_one,
 * rl_msg_two and rl_msg_zero, a click listener that passes the clicked view to the activity's
 * onViewClicked. The constructor and unbind share the target reference and the three view fields
 * that hold those rows. Call unbind once after construction: it removes the row listeners, sets
 * every bound field to null and drops the target, and a second call throws.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it back to null at the end, and that null is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * The rl_msg_one row, kept after the constructor so unbind can remove its click listener. The
   * next two fields do the same for the other two rows.
   */
  private View view2131231314;

  private View view2131231315;

  private View view2131231316;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if source has no view with this id or the view is not of
    // the requested class. The quoted string only names the field in that error message.
    target.cpHeader = Utils.findRequiredViewAsType(source, R.id.cp_header, "field 'cpHeader'", XHeader.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.applyMessage = Utils.findRequiredViewAsType(source, R.id.apply_message, "field 'applyMessage'", TextView.class);
    target.msgOneImg = Utils.findRequiredViewAsType(source, R.id.msg_one_img, "field 'msgOneImg'", ImageView.class);
    target.applyUnreadNum = Utils.findRequiredViewAsType(source, R.id.apply_unread_num, "field 'applyUnreadNum'", TextView.class);
    // For a row that also gets a listener, the lookup and the cast are split. This keeps the
    // untyped view for the listener and for unbind. The message names both the field and the
    // method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_msg_one, "field 'rlMsgOne' and method 'onViewClicked'");
    target.rlMsgOne = Utils.castView(view, R.id.rl_msg_one, "field 'rlMsgOne'", RelativeLayout.class);
    view2131231314 = view;
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a quick
    // double tap reaches onViewClicked once. All three rows call the same method, which must tell
    // them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sysMessage = Utils.findRequiredViewAsType(source, R.id.sys_message, "field 'sysMessage'", TextView.class);
    target.msgTwoImg = Utils.findRequiredViewAsType(source, R.id.msg_two_img, "field 'msgTwoImg'", ImageView.class);
    target.sysUnreadNum = Utils.findRequiredViewAsType(source, R.id.sys_unread_num, "field 'sysUnreadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_two, "field 'rlMsgTwo' and method 'onViewClicked'");
    target.rlMsgTwo = Utils.castView(view, R.id.rl_msg_two, "field 'rlMsgTwo'", RelativeLayout.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.workMessage = Utils.findRequiredViewAsType(source, R.id.work_message, "field 'workMessage'", TextView.class);
    target.msgZeroImg = Utils.findRequiredViewAsType(source, R.id.msg_zero_img, "field 'msgZeroImg'", ImageView.class);
    target.workUnreadNum = Utils.findRequiredViewAsType(source, R.id.work_unread_num, "field 'workUnreadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_zero, "field 'rlMsgZero' and method 'onViewClicked'");
    target.rlMsgZero = Utils.castView(view, R.id.rl_msg_zero, "field 'rlMsgZero'", RelativeLayout.class);
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the null check and the clearing below work on the same reference. A
    // null here means unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cpHeader = null;
    target.vp = null;
    target.applyMessage = null;
    target.msgOneImg = null;
    target.applyUnreadNum = null;
    target.rlMsgOne = null;
    target.sysMessage = null;
    target.msgTwoImg = null;
    target.sysUnreadNum = null;
    target.rlMsgTwo = null;
    target.workMessage = null;
    target.msgZeroImg = null;
    target.workUnreadNum = null;
    target.rlMsgZero = null;

    // Each listener is removed before its stored view is dropped. Otherwise the row keeps an
    // anonymous listener that still holds the target activity.
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;

    // Cleared last so a second call fails at the check above instead of clearing fields twice.
    this.target = null;
  }
}
