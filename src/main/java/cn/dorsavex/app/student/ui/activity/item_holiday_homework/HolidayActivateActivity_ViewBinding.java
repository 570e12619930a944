/*
 * Connects HolidayActivateActivity's fields to the views of its layout through ButterKnife, and
 * routes taps on the activate button to onViewClicked. Each lookup fails with an error naming the
 * field if the view is missing or of the wrong type. The button view is also kept in its own
 * field, so unbind can remove the click listener after clearing every bound field of the activity.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayActivateActivity_ViewBinding<T extends HolidayActivateActivity> implements Unbinder {
  protected T target;

  /**
   * The activate button view, kept so unbind can remove its click listener.
   */
  private View view2131230806;

  @UiThread
  public HolidayActivateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mXhHeader = Utils.findRequiredViewAsType(source, R.id.xh_header, "field 'mXhHeader'", XHeader.class);
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mViewDown = Utils.findRequiredView(source, R.id.view_down, "field 'mViewDown'");
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_act, "field 'mBtnAct' and method 'onViewClicked'");
    target.mBtnAct = Utils.castView(view, R.id.btn_act, "field 'mBtnAct'", Button.class);
    view2131230806 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXhHeader = null;
    target.mEtCard = null;
    target.mVLine = null;
    target.mEtCode = null;
    target.mViewDown = null;
    target.mTvError = null;
    target.mBtnAct = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbind.
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
