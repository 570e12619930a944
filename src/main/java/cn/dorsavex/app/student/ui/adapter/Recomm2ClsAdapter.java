/*
 * Displays Recom2Class entries as grid cells whose look depends on two flags. Classes that already
 * have a recommendation are greyed, labelled and disabled, while the others are enabled and drawn
 * green when selected. Cells are inflated once, bound into a ViewHolder kept in the view tag and
 * restyled on every bind. list, mInflater and mContext come from BaseListAdapter.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.Recom2Class;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class Recomm2ClsAdapter extends BaseListAdapter<Recom2Class> {

    public Recomm2ClsAdapter(Context context, List<Recom2Class> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        Recom2Class r2c = list.get(position);

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_r2c,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // Grade and class name are joined with no separator. A null part would appear as the
            // text null, through string concatenation.
            holder.name.setText(r2c.getGrade() + r2c.getClassName());


        // Every branch sets the text colour, label visibility, enabled state and background, so a
        // recycled cell carries no style over from its previous item.
        if (r2c.isHasRecommend()) {
            holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.c999999));
            holder.recommendLabel.setVisibility(View.VISIBLE);
            holder.itemLayout.setEnabled(false);
            holder.itemLayout.setBackgroundResource(R.drawable.btn_content_black_nomal);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so cells keep the same layout
            // with or without the label.
            holder.recommendLabel.setVisibility(View.INVISIBLE);
            holder.itemLayout.setEnabled(true);
            // isSelect is read only for classes without a recommendation; the recommended branch
            // ignores it, so those cells never show as selected.
            if (r2c.isSelect){
                holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.cffffff));
                holder.itemLayout.setBackgroundResource(R.drawable.btn_green_nomal);
            }else{
                holder.name.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
                holder.itemLayout.setBackgroundResource(R.drawable.btn_content_black_nomal);
            }
        }

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.igr2_class_name)
        TextView name;

        @BindView(R.id.igr2_recommend)
        TextView recommendLabel;

        @BindView(R.id.igr2_layout)
        LinearLayout itemLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
