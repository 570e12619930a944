/*
 * Supplies wheel text for a list of ChangeMaterialBean items by showing each item's alias. The
 * item count and range-checked lookup come from BaseWheelAdapter.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;

import cn.dorsavex.app.student.bean.ChangeMaterialBean;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<ChangeMaterialBean> {

	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param list the data source
	 */
	public CityWheelAdapter(Context context, List<ChangeMaterialBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getItemText(int position) {
		ChangeMaterialBean d = getItemData(position);
		// getItemData returns null for a position out of range, so the text is null there too.
		if (d != null) {
			return d.getAlias();
		}
		return null;
	}
}
