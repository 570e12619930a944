/*
 * Connects ClassRankingListActivity's annotated view fields to the views in its inflated layout
 * and clears them again. The constructor looks up each id in source and assigns it to the matching
 * field. unbind sets those fields and the stored target back to null, so it can run only once per
 * binding.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class ClassRankingListActivity_ViewBinding<T extends ClassRankingListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClassRankingListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, naming the quoted field in the message; a layout change that drops any of these
        // ids fails at bind time.
        target.tvRk = Utils.findRequiredViewAsType(source, R.id.tv_rk, "field 'tvRk'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.activityClassRankingList = Utils.findRequiredViewAsType(source, R.id.activity_class_ranking_list, "field 'activityClassRankingList'", RelativeLayout.class);
        target.stLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'stLv'", ListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView is enough here because the field is a plain View and needs no cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.pHeader = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'pHeader'", XHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRk = null;
        target.header = null;
        target.activityClassRankingList = null;
        target.stLv = null;
        target.tvTitle = null;
        target.view = null;
        target.pHeader = null;

        this.target = null;
    }
}
