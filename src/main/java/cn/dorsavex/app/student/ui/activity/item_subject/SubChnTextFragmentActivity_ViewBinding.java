/*
 * Looks up the header, pager, container and empty-reminder views by id and assigns them to the
 * activity's fields. Each lookup throws if the view is missing or has a different type. unbind
 * nulls those fields and the target, so a second call throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class SubChnTextFragmentActivity_ViewBinding<T extends SubChnTextFragmentActivity> implements Unbinder {

	protected T target;

	@UiThread
	public SubChnTextFragmentActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.subChnTextHeader = Utils.findRequiredViewAsType(source, R.id.sub_chn_text_header,
			"field 'subChnTextHeader'", XHeader.class);
		// This view must be a ViewPager, because initView sets its adapter and moves between
		// pages.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.sub_chn_text_list, "field 'viewPager'",
			ViewPager.class);
		target.subChnTextLayout = Utils.findRequiredViewAsType(source, R.id.sub_chn_text_layout,
			"field 'subChnTextLayout'", RelativeLayout.class);
		target.emptyRemind = Utils.findRequiredViewAsType(source, R.id.empty_remind, "field 'emptyRemind'",
			TextView.class);
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.subChnTextHeader = null;
		target.viewPager = null;
		target.subChnTextLayout = null;
		target.emptyRemind = null;

		this.target = null;
	}
}
