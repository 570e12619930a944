/*
 * Supplies wheel text for a list of ChangeMaterialBean items by showing each item's material name.
 * The item count and lookup come from BaseWheelAdapter.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;

import cn.dorsavex.app.student.bean.ChangeMaterialBean;

import java.util.List;

public class CityWheelAdapterNew extends BaseWheelAdapter<ChangeMaterialBean> {

	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param list the data source
	 */
	public CityWheelAdapterNew(Context context, List<ChangeMaterialBean> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getItemText(int position) {
		ChangeMaterialBean d = getItemData(position);
		// An out-of-range position yields null data and therefore null text.
		if (d != null) {
			return d.getMaterialName();
		}
		return null;
	}
}
