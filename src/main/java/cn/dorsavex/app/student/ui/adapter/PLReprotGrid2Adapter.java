/*
 * Draws a grid of numbered circles, one per CustomQuestionBean. The number is the position plus
 * one, and the circle image and text color show whether the user's answer equals the bean's
 * answer. Views are recycled through a ButterKnife-bound ViewHolder kept in each view's tag.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class PLReprotGrid2Adapter extends BaseListAdapter<CustomQuestionBean>{

    public PLReprotGrid2Adapter(Context context, List<CustomQuestionBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        CustomQuestionBean model = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The cell is inflated with the parent for layout params but not attached; the holder
            // goes in the tag so recycled cells skip the view lookups.
            convertView = mInflater.inflate(R.layout.p_answer_circle, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Numbers start at 1, so position 0 shows "1".
        viewHolder.label.setText("" + (position+1));
        // A cell counts as correct only when the answer is non-null and exactly equals the user
        // answer, so a null answer always gets the second style. Each branch sets both the image
        // and the color, so a recycled cell never keeps the old ones.
        if(model.getAnswer()!=null&&model.getAnswer().equals(model.getUserAnswer())){
            viewHolder.img.setImageResource(R.drawable.p_shape_circle_100_null);
            viewHolder.label.setTextColor(ContextCompat.getColor(mContext,R.color.c30C3A6));
        }else{
            viewHolder.img.setImageResource(R.drawable.p_shape_circle_0_null);
            viewHolder.label.setTextColor(ContextCompat.getColor(mContext,R.color.cFB3954));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_text)
        TextView label;
        @BindView(R.id.item_bg)
        ImageView img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
