/*
 * Renders each subject as one text row and highlights the selected subject with both the view's
 * selected state and a color.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.SubjectListBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 假期作业班级排行的科目下拉列表，选中的科目（isSelected）高亮。
 */
public class ChechHwClassListAdapter extends BaseListAdapter<SubjectListBean> {

    public ChechHwClassListAdapter(Context context, List<SubjectListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        SubjectListBean bean = list.get(position);
        ViewHolder holder;
        // Keeping the text view in a holder on the row's tag avoids a findViewById each time a row
        // is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chech_hw_class, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(bean.getLabel());
        // Setting the selected state lets any state-based drawable on the text view follow the
        // bean's isSelected flag; the text color is set separately on the next line.
        holder.tvName.setSelected(bean.isSelected);
        holder.tvName.setTextColor(ContextCompat.getColor(mContext, bean.isSelected ? R.color.c799DFB : R.color.c333333));
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
