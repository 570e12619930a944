/*
 * Supplies the label shown for each entry of a wheel picker of ChangeMaterialListBean items, using
 * each entry's name.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;

import cn.dorsavex.app.student.bean.ChangeMaterialListBean;

import java.util.List;

public class ProvinceWheelAdapter extends BaseWheelAdapter<ChangeMaterialListBean> {

    public ProvinceWheelAdapter(Context _context, List<ChangeMaterialListBean> _data) {
        super(_context, _data);
    }

    @Override
    protected CharSequence getItemText(int index) {
        ChangeMaterialListBean temp = getItemData(index);
        // When getItemData yields no item, null is returned as the text instead of dereferencing
        // it.
        if (temp != null) {
            return temp.getName();
        }
        return null;
    }
}
