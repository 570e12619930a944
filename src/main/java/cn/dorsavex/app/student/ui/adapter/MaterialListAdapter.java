/*
 * Fills a list with ChangeMaterialBean rows, each showing a subject name and a material name. Row
 * views are recycled, with a ButterKnife-bound ViewHolder stored in each view's tag.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ChangeMaterialBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

/**
 * 换教材
 */

public class MaterialListAdapter extends BaseListAdapter<ChangeMaterialBean> {

    public MaterialListAdapter(Context context, List<ChangeMaterialBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ChangeMaterialBean model = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with the parent for layout params but not attached to it; the
            // ViewHolder goes in the tag so reused rows skip the view lookups.
            convertView = mInflater.inflate(R.layout.listview_material, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns the value into a String for setText.
        viewHolder.subjectName.setText("" + model.getSubjectName());
        // With no material id, the row shows a fixed "no selection" label instead of a material
        // name.
        if (StringUtils.isEmpty(model.getMaterialId())) {
            viewHolder.materialName.setText("不选择");
        } else {
            viewHolder.materialName.setText(model.getMaterialName());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.adapter_subject_name)
        TextView subjectName;
        @BindView(R.id.adapter_material_name)
        TextView materialName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
