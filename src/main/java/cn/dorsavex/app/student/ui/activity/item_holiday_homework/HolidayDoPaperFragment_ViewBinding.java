/*
 * Connects a HolidayDoPaperFragment to its layout: the constructor finds six required views by id,
 * stores them in the fragment's fields, and sends submit-button clicks to the fragment's onClick.
 * unbind nulls those fields and removes the listener. It may run only once, since a second call
 * throws.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XWebView;

public class HolidayDoPaperFragment_ViewBinding<T extends HolidayDoPaperFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the submit button so unbind can remove its listener after the fragment field is
     * nulled.
     */
    private View view2131231223;

    @UiThread
    public HolidayDoPaperFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
        // The submit button is both a field and a click source, so it is found once and cast, and
        // that same view receives the debouncing listener.
        view = Utils.findRequiredView(source, R.id.pl_test_submit, "field 'plTestSubmit' and method 'onClick'");
        target.plTestSubmit = Utils.castView(view, R.id.pl_test_submit, "field 'plTestSubmit'", Button.class);
        view2131231223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.picGid = Utils.findRequiredViewAsType(source, R.id.pic_gid, "field 'picGid'", XGridView.class);
        target.picNotice = Utils.findRequiredViewAsType(source, R.id.pic_notice, "field 'picNotice'", TextView.class);
        target.topNotice = Utils.findRequiredViewAsType(source, R.id.top_notice, "field 'topNotice'", TextView.class);
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plTestTitle = null;
        target.plTestSubmit = null;
        target.picGid = null;
        target.picNotice = null;
        target.topNotice = null;
        target.picLayout = null;

        // The listener is removed before the reference is dropped, because it could not be reached
        // afterwards.
        view2131231223.setOnClickListener(null);
        view2131231223 = null;

        // target is cleared last, which makes a repeated unbind fail the null check and throw.
        this.target = null;
    }
}
