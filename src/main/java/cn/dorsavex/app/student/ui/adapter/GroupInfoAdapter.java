/*
 * Adapts a list of teams to ListView rows, each showing the team name, its student count and a
 * grid of its students. Recycled rows reuse their tagged ViewHolder, but each bind builds a fresh
 * ClsDetailStudentAdapter from the team's user list and sets it on the grid.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.TeamBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.widget.XGridView;

import java.util.List;

/**
 * @description: 小组信息显示对象
 */
public class GroupInfoAdapter extends BaseListAdapter<TeamBean> {

    public GroupInfoAdapter(Context context, List<TeamBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        TeamBean item = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_groupinfo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupName.setText(item.getName());
        // A team of 5 shows "(5人)".
        holder.groupSize.setText("("+item.getStudentNum()+"人)");
        // The grid's selector and four-column layout are reapplied on every bind, along with the
        // new adapter.
        holder.groupStudent.setSelector(R.color.ct_0);
        ClsDetailStudentAdapter studentAdapter = new ClsDetailStudentAdapter(mContext,item.getUserList());
        holder.groupStudent.setNumColumns(4);
        holder.groupStudent.setAdapter(studentAdapter);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_groupName)
        TextView groupName;
        @BindView(R.id.tv_groupSize)
        TextView groupSize;
        @BindView(R.id.gv_groupStudent)
        XGridView groupStudent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
