/*
 * Binds the chooser's views from the inflated layout into its fields and routes clicks on the "no
 * target" row and the submit button to its onClick. The constructor fills every field, and
 * unbind() clears them and both listeners. The holder must not be unbound twice.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.item_my.sortlistview.SideBar;
import cn.dorsavex.hlview.widget.XHeader;

public class ChooseCompetitorActivity_ViewBinding<T extends ChooseCompetitorActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept so that unbind() can detach the click listeners set in the constructor.
	 */
	private View competeUnselectedView;

	private View accBottomSubmitView;

	@UiThread
	public ChooseCompetitorActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with this description when the id is missing from the layout, so
		// the layout and the fields must stay in step.
		view = Utils.findRequiredView(source, R.id.compete_unselected, "field 'competeUnselected' and method 'onClick'");
		target.competeUnselected = Utils.castView(view, R.id.compete_unselected, "field 'competeUnselected'", RelativeLayout.class);
		competeUnselectedView = view;
		// The debouncing listener drops a click that follows too soon after another one, then
		// forwards to target.onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.acc_bottom_submit, "field 'accBottomSubmit' and method 'onClick'");
		target.accBottomSubmit = Utils.castView(view, R.id.acc_bottom_submit, "field 'accBottomSubmit'", Button.class);
		accBottomSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// The remaining views have no listeners and are only looked up and cast to their field
		// types.
		target.chooseHeader = Utils.findRequiredViewAsType(source, R.id.choose_header, "field 'chooseHeader'", XHeader.class);
		target.nowUnselected = Utils.findRequiredViewAsType(source, R.id.cs_location_img, "field 'nowUnselected'", ImageView.class);
		target.csLocationText = Utils.findRequiredViewAsType(source, R.id.cs_location_text, "field 'csLocationText'", TextView.class);
		target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", ListView.class);
		target.sidebarDialog = Utils.findRequiredViewAsType(source, R.id.sidebar_dialog, "field 'sidebarDialog'", TextView.class);
		target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind() fails here because the first one nulled the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.competeUnselected = null;
		target.accBottomSubmit = null;
		target.chooseHeader = null;
		target.nowUnselected = null;
		target.csLocationText = null;
		target.schoolList = null;
		target.sidebarDialog = null;
		target.sideBar = null;

		// Listeners are removed so the views no longer hold a reference to the activity.
		competeUnselectedView.setOnClickListener(null);
		competeUnselectedView = null;
		accBottomSubmitView.setOnClickListener(null);
		accBottomSubmitView = null;

		this.target = null;
	}
}
