/*
 * Renders a history of head-to-head matches, one PKUserInfo per row. Each row shows the user's and
 * the opponent's avatars and names, their win counts as a score, and an image chosen by comparing
 * the two counts. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PKUserInfo;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XCircleImageView;

import java.util.List;

public class CompeteHistoryAdapter extends BaseListAdapter<PKUserInfo> {
    public CompeteHistoryAdapter(Context context, List<PKUserInfo> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PKUserInfo item = list.get(position);
        // A new row inflates the layout and attaches its holder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_compete_history,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        int userWinNum = item.getUserWinNum();
        int pkUserWinNum = item.getPkUserWinNum();
        // Picks the result image from the two win counts. For example, 3 and 1 give the 1_0 image,
        // 1 and 3 give the 0_1 image, and 2 and 2 give the 1_1 image.
        if( userWinNum > pkUserWinNum )
            holder.winCompete.setImageResource(R.mipmap.s_class_compete_1_0);
        else if( userWinNum < pkUserWinNum )
            holder.winCompete.setImageResource(R.mipmap.s_class_compete_0_1);
        else if (userWinNum == pkUserWinNum)
            holder.winCompete.setImageResource(R.mipmap.s_class_compete_1_1);
        else
            holder.winCompete.setVisibility(View.GONE);

        // The user's wins come first, so counts of 3 and 1 show 3:1.
        holder.score.setText(item.getUserWinNum() + ":" + item.getPkUserWinNum());

        if (item != null) {
            String mineImage = item.getUserAvatar();
            // The cast requires the adapter's context to be an Activity, or it throws
            // ClassCastException. The same default portrait is passed for both trailing image
            // arguments.
            ImageLoader.load((Activity)mContext,mineImage,R.mipmap.s_portrait_default_whitebg
                    ,R.mipmap.s_portrait_default_whitebg,holder.portraitMine);
            holder.nameMine.setText(item.getUserName());
        }
        if (item != null) {
            // The opponent's side mirrors the user's side, using the pk-prefixed getters.
            String pkImage = item.getPkUserAvatar();
            ImageLoader.load((Activity)mContext,pkImage,R.mipmap.s_portrait_default_whitebg
                    ,R.mipmap.s_portrait_default_whitebg,holder.portraitCompetitor);
            holder.nameCompetitor.setText(item.getPkUserName());
        }
        return convertView;
    }

    /**
     * Holds the seven row views, filled by ButterKnife.bind from the inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.portrait_mine)
        XCircleImageView portraitMine;
        @BindView(R.id.name_mine)
        TextView nameMine;
        @BindView(R.id.winmine)
        ImageView winmine;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.portrait_competitor)
        XCircleImageView portraitCompetitor;
        @BindView(R.id.name_competitor)
        TextView nameCompetitor;
        @BindView(R.id.win_compete)
        ImageView winCompete;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
