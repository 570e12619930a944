/*
 * Lists areas by name and shows a check mark on the row whose bean reports itself selected.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AreaBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 省、市、区（以及学校）列表，选中的一行显示对勾；与 SchoolLvAdapter 同一行布局
 */
public class AreaAdapter extends BaseListAdapter<AreaBean> {

    public AreaAdapter(Context context, List<AreaBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AreaBean areaBean = list.get(position);
        // This adapter borrows SchoolLvAdapter's ViewHolder, so the list_lv_area layout must
        // contain the views that holder looks up.
        final SchoolLvAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_lv_area, parent, false);
            holder = new SchoolLvAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SchoolLvAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvArea.setText(areaBean.getName());
        // INVISIBLE keeps the check mark's space reserved, so row text does not shift when the
        // selection changes.
        holder.imCheck.setVisibility(areaBean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
