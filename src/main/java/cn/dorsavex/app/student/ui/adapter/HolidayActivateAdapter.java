/*
 * Fills the holiday category grid with one label per category. Each label is the name that
 * SubTypeEnum gives for the bean's subType turned into a string.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.HolidayCategoryTypeBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 暑假作业首页的分类格子，每格显示分类名（由 subType 得出，如 "55" 为智能培优）。
 */
public class HolidayActivateAdapter extends BaseListAdapter<HolidayCategoryTypeBean> {

    public HolidayActivateAdapter(Context context, List<HolidayCategoryTypeBean> list, boolean isClick) {
        // isClick 首页总传 false，格子的样子不随它变
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        HolidayCategoryTypeBean bean = list.get(position);
        ViewHolder holder;
        // The holder is kept on the row's tag, so recycled cells skip the findViewById call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_holiday_activate, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // subType is turned into a string because getNameByValue takes the value as a string; for
        // example, subType 55 is looked up as "55".
        holder.tvName.setText(SubTypeEnum.getNameByValue(bean.getSubType() + ""));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
