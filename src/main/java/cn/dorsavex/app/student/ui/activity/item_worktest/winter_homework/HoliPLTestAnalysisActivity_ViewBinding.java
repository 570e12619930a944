/*
 * Attaches HoliPLTestAnalysisActivity's header, pager and tab indicator fields to views in the
 * given source and detaches them again. The constructor assigns each field by id and fails at once
 * if an id is missing or has another type. unbind nulls the fields and the target, so a second
 * unbind throws.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class HoliPLTestAnalysisActivity_ViewBinding<T extends HoliPLTestAnalysisActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HoliPLTestAnalysisActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.headerWihter = Utils.findRequiredViewAsType(source, R.id.video_header2, "field 'headerWihter'", XHeader.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pa_viewPager, "field 'viewPager'", ViewPager.class);
        // moretab_indicator must be a ScrollIndicatorView, since the activity hands it to
        // IndicatorViewPager together with the pager.
        target.scrollIndicatorView = Utils.findRequiredViewAsType(source, R.id.moretab_indicator, "field 'scrollIndicatorView'", ScrollIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end is what makes this check reject a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerWihter = null;
        target.viewPager = null;
        target.scrollIndicatorView = null;

        this.target = null;
    }
}
