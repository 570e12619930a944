/*
 * Backs an expandable list of homework reports in which each group shows a date with its paper
 * count and each child row shows one paper with a colored type badge and a status text. Both
 * levels read the one shared list: group i is element i, and its children are that element's paper
 * list. Rows are inflated through the inflater made in the constructor and refilled on every call.
 * onItemClick passes a click from a child grid to the Callback, using the grid's tag as the group
 * index. setList swaps the data.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.HWReportListBean;
import cn.dorsavex.hlbase.utils.StringTimeUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HWReportkListExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Held by reference, not copied: the constructors and setList store the caller's list as
     * given, and every count, lookup and view method reads it directly.
     */
    List<HWReportListBean.ResultMapBean> assignGroupBeanList = new ArrayList<>();
    Context context;
    VideoItemGridAdapter groupAdapter;
    /**
     * Fetched once in each constructor and reused by both view methods, so a view method must not
     * run before a constructor has set it.
     */
    private LayoutInflater mInflater = null;

    public HWReportkListExpdListAdapter(Context context, List<HWReportListBean.ResultMapBean> assignGroupBeanList) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList;
        //初始化
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);     //loadView布局
    }

    /**
     * Only this constructor sets mCallback, which onItemClick calls without a null check, so item
     * clicks need this form.
     */
    public HWReportkListExpdListAdapter(Context context, List<HWReportListBean.ResultMapBean> assignGroupBeanList,
                                        Callback callback) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList;
        this.mCallback = callback;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference. It does not itself notify the list's observers.
     */
    public void setList(List<HWReportListBean.ResultMapBean> assignGroupBeanList) {
        this.assignGroupBeanList = assignGroupBeanList;
    }

    @Override
    public int getGroupCount() {
        return assignGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's paper list must be non-null. An empty list gives a header with no children,
        // and its header shows a count of 0.
        return assignGroupBeanList.get(groupPosition).getPaperUserList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assignGroupBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return assignGroupBeanList.get(groupPosition).getPaperUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups. hasStableIds returns false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HWReportListBean.ResultMapBean bean = assignGroupBeanList.get(groupPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_student_reportlist_title, null);
        }
        // A new holder is built and the views are looked up again on each call. Nothing is cached
        // on the recycled view.
        GroupViewHolder holder = new GroupViewHolder();
        holder.date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.count = (TextView) convertView.findViewById(R.id.tv_count);

        String homeworkDate = bean.getHomeworkDate();
        int size = bean.getPaperUserList().size();
        // For a date D with 3 papers the header reads "D(w)" and "共 3 份", where w is whatever
        // StringUtils.getWeek returns for D.
        holder.date.setText(homeworkDate + "(" + StringUtils.getWeek(homeworkDate) + ")");
        holder.count.setText("共 " + size + " 份");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_student_reportlist, null);
        }
        HWReportListBean.ResultMapBean.PaperUserListBean bean = assignGroupBeanList.get(groupPosition)
                .getPaperUserList().get(childPosition);
        ChildViewHolder holder = new ChildViewHolder();
        holder.rightarrow = (ImageView) convertView.findViewById(R.id.iv_rightarrow);
        holder.subjectName = (TextView) convertView.findViewById(R.id.tv_subjectName);
        holder.homeworkName = (TextView) convertView.findViewById(R.id.tv_homeworkName);
        holder.subjectLabel = (TextView) convertView.findViewById(R.id.subjectName);
        holder.endDate = (TextView) convertView.findViewById(R.id.tv_endDate);

        String typeName = bean.getTypeName();
        String paperName = bean.getPaperName();
        String type = bean.getType();
        String status = bean.getStatus();
        String rightNumStr = bean.getRightNumStr();
        String rightPercent = bean.getRightPercent();
        String subjectName = bean.getSubjectName();
        int useTime = bean.getUseTime();
        int userScore = bean.getUserScore();
        // The first character of type picks the badge: 1 homework, 2 test, 3 video, 4 article.
        // Other types show no badge. Statuses "4" and "5" show pending grading, and "6" shows the
        // result. Any other status leaves endDate blank.
        holder.endDate.setText("");
        holder.subjectName.setText("");
        holder.subjectName.setBackgroundResource(0);
        if (type != null && type.startsWith("1")) {//作业
            if ("4".equals(status)||"5".equals(status)) {
                holder.endDate.setText("待批改");
            } else if("6".equals(status)){
                holder.endDate.setText("正确率：" + rightPercent);
            }
            holder.subjectName.setText("作业");
            holder.subjectName.setBackgroundResource(R.drawable.bg_redis_cfff1f5);
            holder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.cF8513A));
        } else if (type != null && type.startsWith("2")) {//测试
            if ("4".equals(status)||"5".equals(status)) {
                holder.endDate.setText("待批改");
            } else if("6".equals(status)){
                // The second character of a test type picks the format. Type "22" with status "6"
                // shows the correct rate, and "21" shows the score, as in "成绩：85分". With status
                // "6", this needs type to have at least two characters.
                if ("2".equals(type.substring(1, 2))) {
                    holder.endDate.setText("正确率：" + rightPercent);
                } else {
                    holder.endDate.setText("成绩：" + userScore + "分");
                }
            }
            holder.subjectName.setText("测试");
            holder.subjectName.setBackgroundResource(R.drawable.bg_redis_fff8ec);
            holder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.cFF8000));
        } else if (type != null && type.startsWith("3")) {//视频
            if ("4".equals(status)||"5".equals(status)) {
                holder.endDate.setText("待批改");
            } else if("6".equals(status)){
                holder.endDate.setText("正确率：" + rightPercent);
            }
            holder.subjectName.setText("视频");
            holder.subjectName.setBackgroundResource(R.drawable.bg_redis_e8f6ff);
            holder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.c078AFC));
        } else if (type != null && type.startsWith("4")) {//文章
            // Articles ignore status: the text always shows the time used, formatted by
            // StringTimeUtils.stringForTimeNew from the integer useTime.
            holder.endDate.setText("用时：" + StringTimeUtils.stringForTimeNew(useTime));
            holder.subjectName.setText("文章");
            holder.subjectName.setBackgroundResource(R.drawable.bg_redis_e3fcf9);
            holder.subjectName.setTextColor(ContextCompat.getColor(context, R.color.c1EB082));
        }

        // String concatenation turns a null subject or paper name into the text "null".
        holder.homeworkName.setText("【" + subjectName + "】" + paperName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ChildViewHolder {
        ImageView rightarrow;
        TextView subjectName;
        TextView homeworkName;
        TextView subjectLabel;
        TextView endDate;
    }

    private class GroupViewHolder {
        TextView date;
        TextView count;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked grid must carry its group index as an Integer tag. position is the index
        // inside that grid and is passed on as the child position.
        mCallback.clickGroupGridView(parent, (int) parent.getTag(), position);
    }

    /**
     * Implemented by the owner to receive grid item clicks as a group and child position pair.
     */
    public interface Callback {
        void clickGroupGridView(View view, int groupPosition, int childPosition);
    }

    private Callback mCallback;
}
