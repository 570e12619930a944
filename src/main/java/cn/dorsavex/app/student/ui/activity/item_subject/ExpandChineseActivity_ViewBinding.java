/*
 * Binds the activity's header and three panels from an inflated view tree into its fields, and
 * routes taps on the three panels to the activity's onClick through debouncing listeners. The
 * constructor must run on the UI thread before any bound field is read. unbind clears the fields
 * and listeners and can succeed only once, because it nulls target and a second call throws
 * IllegalStateException.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class ExpandChineseActivity_ViewBinding<T extends ExpandChineseActivity> implements Unbinder {

	protected T target;

	/**
	 * These fields keep the clickable views so unbind can detach their listeners; each is set in
	 * the constructor and nulled in unbind.
	 */
	private View view2131493235;

	private View view2131493270;

	private View view2131493265;

	@UiThread
	public ExpandChineseActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.header = Utils.findRequiredViewAsType(source, R.id.p_header, "field 'header'", XHeader.class);
		// findRequiredView throws if the id is missing from the layout, and castView throws if the
		// view is not a LinearLayout. The layout must therefore contain all three panels.
		view = Utils.findRequiredView(source, R.id.sc_text, "field 'scText' and method 'onClick'");
		target.scText = Utils.castView(view, R.id.sc_text, "field 'scText'", LinearLayout.class);
		view2131493265 = view;
		// DebouncingOnClickListener ignores further taps until the next frame, so a quick double
		// tap does not open two screens.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.sc_chinese, "field 'scChinese' and method 'onClick'");
		target.scChinese = Utils.castView(view, R.id.sc_chinese, "field 'scChinese'", LinearLayout.class);
		view2131493235 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.sc_magazine, "field 'scMagazine' and method 'onClick'");
		target.scMagazine = Utils.castView(view, R.id.sc_magazine, "field 'scMagazine'", LinearLayout.class);
		view2131493270 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.header = null;
		target.scText = null;
		target.scChinese = null;
		target.scMagazine = null;

		// Listeners are removed before the references are dropped, so the panels stop holding the
		// activity through the anonymous listeners.
		view2131493265.setOnClickListener(null);
		view2131493265 = null;
		view2131493235.setOnClickListener(null);
		view2131493235 = null;
		view2131493270.setOnClickListener(null);
		view2131493270 = null;

		this.target = null;
	}
}
