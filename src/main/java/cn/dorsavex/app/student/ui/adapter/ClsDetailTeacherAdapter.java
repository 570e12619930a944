/*
 * Fills one list row per TeacherBean with a round avatar, the subject name and the teacher name.
 * Rows are recycled through a ViewHolder kept in each row view's tag. The list, inflater and
 * context come from BaseListAdapter.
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
import cn.dorsavex.app.student.bean.TeacherBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.image.GlideUtils;

import java.util.List;

public class ClsDetailTeacherAdapter extends BaseListAdapter<TeacherBean> {
    public ClsDetailTeacherAdapter(Context context, List<TeacherBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TeacherBean item = list.get(position);
        // Only a freshly inflated row gets a new ViewHolder. A recycled convertView already
        // carries one in its tag, so the view lookups run once per row view.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_list_cd_teacher,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every branch sets the image, so a recycled row never keeps the previous teacher's
        // picture. A null or empty URL shows the placeholder at once; otherwise placeicon is
        // passed for both trailing image arguments of the circular load.
        if (item.getTeacherImage() != null && !item.getTeacherImage().isEmpty())
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getTeacherImage(),holder.pic
                        ,R.mipmap.placeicon,R.mipmap.placeicon);
        else
            holder.pic.setImageResource(R.mipmap.placeicon);
        holder.job.setText(item.getSubjectName());
        holder.name.setText(item.getTeacherName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cd_teacher_pic)
        ImageView pic;
        @BindView(R.id.cd_teacher_job)
        TextView job;
        @BindView(R.id.cd_teacher_name)
        TextView name;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
