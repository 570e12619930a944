/*
 * Fills the ranking screen's @BindView fields from a root view and clears them again on unbind.
 * Each lookup uses ButterKnife's Utils, which throws when a required id is missing or, for typed
 * lookups, when the view is of another class. No listeners are attached here; the activity wires
 * the subject click itself. A second unbind throws because target has already been set to null.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;

public class HolidayHwClassRankingListActivity_ViewBinding<T extends HolidayHwClassRankingListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HolidayHwClassRankingListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvRk = Utils.findRequiredViewAsType(source, R.id.tv_rk, "field 'tvRk'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.activityClassRankingList = Utils.findRequiredViewAsType(source, R.id.activity_class_ranking_list, "field 'activityClassRankingList'", RelativeLayout.class);
        target.stLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'stLv'", ListView.class);
        target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
        target.llSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
        // view and vTopLine are looked up without a type because their fields are declared as
        // plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.pHeader = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'pHeader'", XHeader.class);
        target.imSelect = Utils.findRequiredViewAsType(source, R.id.im_select, "field 'imSelect'", ImageView.class);
        target.vTopLine = Utils.findRequiredView(source, R.id.v_topLine, "field 'vTopLine'");
        target.svEmpty = Utils.findRequiredViewAsType(source, R.id.sv_empty, "field 'svEmpty'", XStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails at once if unbind is called again after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRk = null;
        target.header = null;
        target.activityClassRankingList = null;
        target.stLv = null;
        target.tvSb = null;
        target.llSubject = null;
        target.view = null;
        target.pHeader = null;
        target.imSelect = null;
        target.vTopLine = null;
        target.svEmpty = null;

        // Dropping the reference marks this binding as used and stops it from holding the
        // activity.
        this.target = null;
    }
}
