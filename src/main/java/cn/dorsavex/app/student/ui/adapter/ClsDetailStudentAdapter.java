/*
 * Fills each row of a class member list from a TeamBean.UserListBean with an avatar and a name.
 * Row views are recycled through a ViewHolder stored in the tag. The avatar comes either from the
 * placeicon image or from a GlideUtils load, chosen by whether the avatar string is empty.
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
import cn.dorsavex.app.student.bean.TeamBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.image.GlideUtils;

import java.util.List;

public class ClsDetailStudentAdapter extends BaseListAdapter<TeamBean.UserListBean> {
    public ClsDetailStudentAdapter(Context context, List<TeamBean.UserListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        TeamBean.UserListBean userListBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_cd_student, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // An empty avatar, as judged by StringUtils.isEmpty, sets placeicon directly, which also
        // replaces any image left on a recycled row. Otherwise the avatar is loaded at 45 by 45,
        // with placeicon passed for both fallback image arguments.
        if (StringUtils.isEmpty(userListBean.getAvatar()))
            holder.pic.setImageResource(R.mipmap.placeicon);
        else
            GlideUtils.getInstance().loadImageViewSize(mContext,userListBean.getAvatar(),45,45,R.mipmap.placeicon,R.mipmap.placeicon,holder.pic);
        holder.name.setText(userListBean.getName());

        return convertView;


    }


    static class ViewHolder {
        @BindView(R.id.cd_student_pic)
        ImageView pic;
        @BindView(R.id.cd_student_name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
