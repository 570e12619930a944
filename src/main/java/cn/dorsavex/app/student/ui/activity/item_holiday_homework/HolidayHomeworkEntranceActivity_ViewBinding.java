/*
 * Connects the holiday homework entrance screen's fields to views inside a given root view, and
 * routes clicks on two of those views to the screen's onClick method. The constructor resolves
 * each id with ButterKnife's Utils, which throws when a required view is missing or has a
 * different class. It keeps the two clickable views in its own fields so that unbind can remove
 * their listeners. unbind may run at most once; a second call throws because target has been
 * cleared.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlview.widget.XGridView;

public class HolidayHomeworkEntranceActivity_ViewBinding<T extends HolidayHomeworkEntranceActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener after the target's own field has been set
     * to null.
     */
    private View mBtnActView;
    private View mTvClassView;

    @UiThread
    public HolidayHomeworkEntranceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.xHeader = Utils.findRequiredViewAsType(source, R.id.xh_header, "field 'xHeader'", XHeader.class);
        target.mGvItem = Utils.findRequiredViewAsType(source, R.id.gv_item, "field 'mGvItem'", XGridView.class);
        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports both uses of it.
        view = Utils.findRequiredView(source, R.id.btn_act, "field 'mBtnAct' and method 'onClick'");
        target.mBtnAct = Utils.castView(view, R.id.btn_act, "field 'mBtnAct'", Button.class);
        mBtnActView = view;
        // DebouncingOnClickListener hands the click to doClick, which passes the tapped view on,
        // so one onClick in the target serves both the button and the class label.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSvEmptyView = Utils.findRequiredViewAsType(source, R.id.sv_emptyView, "field 'mSvEmptyView'", XStateView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_class, "field 'mTvClass' and method 'onClick'");
        target.mTvClass = Utils.castView(view, R.id.tv_class, "field 'mTvClass'", TextView.class);
        mTvClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reading target into a local and checking it makes a second unbind fail at once instead
        // of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xHeader = null;
        target.mGvItem = null;
        target.mBtnAct = null;
        target.mSvEmptyView = null;
        target.mTvTitle = null;
        target.mTvClass = null;
        target.mRlTop = null;

        // Clearing the listeners stops later clicks from reaching a target whose view fields are
        // already null.
        mBtnActView.setOnClickListener(null);
        mBtnActView = null;
        mTvClassView.setOnClickListener(null);
        mTvClassView = null;

        this.target = null;
    }
}
