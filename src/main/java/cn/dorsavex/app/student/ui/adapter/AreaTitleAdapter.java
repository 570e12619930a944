/*
 * Shows a list of AreaTopBean items, one row per area with its name and an underline view that is
 * visible only on the selected item. Rows are recycled: a ViewHolder made on first inflation is
 * stored as the row's tag and fetched again on reuse, so the lookups run once per inflated row.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AreaTopBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class AreaTitleAdapter extends BaseListAdapter<AreaTopBean> {

    public AreaTitleAdapter(Context mContext, List<AreaTopBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        // position must lie inside list, or get throws.
        final AreaTopBean listdata = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row yet.
            convertView = mInflater.inflate(R.layout.list_title_area,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvArea.setText(listdata.getName());
        // INVISIBLE keeps the underline's space, so rows keep the same height whether or not they
        // are selected.
        holder.line.setVisibility(listdata.isSelected()?View.VISIBLE:View.INVISIBLE);
        return convertView;
    }


    static class ViewHolder{
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.view_line)
        View line;

        ViewHolder(View view){
            // Fills tvArea and line through the generated view binding.
            ButterKnife.bind(this, view);
        }
    }
}
