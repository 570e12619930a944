/*
 * Shows a list of head-to-head records. Each row shows the user's score on the left, the
 * opponent's score on the right, the paper name in the middle, and win icons set by the win
 * status. Rows are recycled by storing a ViewHolder as the row's tag, so the view lookups run once
 * per inflated row.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PkLogInfo;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class ClassCompeteAdapter extends BaseListAdapter<PkLogInfo.ListBean> {

    public ClassCompeteAdapter(Context mContext, List<PkLogInfo.ListBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // position must be within list, or get throws.
        PkLogInfo.ListBean bindlist = list.get(position);
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_class_compete,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Concatenating with "" turns each score into text.
        String leftScore = bindlist.getUserScore()+"";
        String rightScore = bindlist.getPkUserScore()+"";

        // With a paper type present, a score of 80 and a total of 100 shows "80/100"; without one,
        // it shows just "80".
        if(bindlist.getPaperType() != null){
            leftScore = leftScore+"/"+bindlist.getTotalScore();
            rightScore = rightScore+"/"+bindlist.getTotalScore();
        }

        holder.itemCchLeft.setText(leftScore);
        holder.itemCchRight.setText(rightScore);
        holder.itemCchMid.setText(bindlist.getPaperName());
        // "0" shows only the user's win icon and "1" only the opponent's; any other value,
        // including null, shows both. Each branch sets both icons, because a reused row may carry
        // the previous row's visibility.
        if("0".equals(bindlist.getWinStatus())){
            holder.itemCchWinmine.setVisibility(View.VISIBLE);
            holder.itemCchWincompete.setVisibility(View.GONE);
        }else if("1".equals(bindlist.getWinStatus())){
            holder.itemCchWinmine.setVisibility(View.GONE);
            holder.itemCchWincompete.setVisibility(View.VISIBLE);
        }else{
            holder.itemCchWinmine.setVisibility(View.VISIBLE);
            holder.itemCchWincompete.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.item_cch_left)
        TextView itemCchLeft;
        @BindView(R.id.item_cch_mid)
        TextView itemCchMid;
        @BindView(R.id.item_cch_right)
        TextView itemCchRight;
        @BindView(R.id.item_cch_winmine)
        ImageView itemCchWinmine;
        @BindView(R.id.item_cch_wincompete)
        ImageView itemCchWincompete;

        ViewHolder(View view){
            // Fills the five fields through the generated view binding.
            ButterKnife.bind(this, view);
        }
    }
}
