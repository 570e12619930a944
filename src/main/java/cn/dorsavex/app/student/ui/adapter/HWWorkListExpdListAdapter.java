/*
 * Backs an expandable list of a student's assigned work, grouped the same way: a header per date
 * with a paper count, then one row per paper with a colored type badge and, for homework and
 * tests, a deadline text. Each view method inflates its layout when no recycled view is given,
 * then tags the view with its group and child positions under two layout ids. Unlike the report
 * adapter, it fetches the inflater each time a row is inflated. onItemClick forwards a grid click
 * to the Callback, using the grid's tag as the group index.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.StudentWork;
import cn.dorsavex.hlbase.utils.StringTimeUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HWWorkListExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    List<StudentWork.ResultMapBean> assignGroupBeanList = new ArrayList<>();
    Context context;
    VideoItemGridAdapter groupAdapter;

    /**
     * Leaves mCallback unset. The three-argument form is the one that supplies it for onItemClick.
     */
    public HWWorkListExpdListAdapter(Context context, List<StudentWork.ResultMapBean> assignGroupBeanList) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList;
    }

    public HWWorkListExpdListAdapter(Context context, List<StudentWork.ResultMapBean> assignGroupBeanList,
                                     Callback callback) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList;
        this.mCallback = callback;
    }

    /**
     * Stores the new list reference only and does not notify observers.
     */
    public void setList(List<StudentWork.ResultMapBean> assignGroupBeanList) {
        this.assignGroupBeanList = assignGroupBeanList;
    }

    @Override
    public int getGroupCount() {
        return assignGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's paper list must be non-null for counting, lookup and the header count.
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
        StudentWork.ResultMapBean bean = assignGroupBeanList.get(groupPosition);
        if (convertView == null) {
            // A new inflater lookup happens only when a fresh row is inflated. Recycled headers
            // skip it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_student_worklist_title, null);
        }
        // Layout ids serve as tag keys. A header stores its group index and -1 as its child index,
        // so code reading these tags can tell a header from a paper row.
        convertView.setTag(R.layout.item_student_worklist_title, groupPosition);
        convertView.setTag(R.layout.item_student_worklist, -1);
        TextView date = (TextView) convertView.findViewById(R.id.itemDate);
        TextView count = (TextView) convertView.findViewById(R.id.itemCount);
        date.setText(StringUtils.getText(bean.getHomeworkDate()) + "(" + StringTimeUtils.getWeek(bean.getHomeworkDate()) + ")");
        count.setText("共" + bean.getPaperUserList().size() + "份");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_student_worklist, null);
        }
        // A paper row stores both its group and its child index under the same two keys the header
        // uses.
        convertView.setTag(R.layout.item_student_worklist_title, groupPosition);
        convertView.setTag(R.layout.item_student_worklist, childPosition);
        StudentWork.ResultMapBean.PaperUserListBean bean = assignGroupBeanList.get(groupPosition)
                .getPaperUserList().get(childPosition);
        TextView paperLabel = (TextView) convertView.findViewById(R.id.paperLabel);
        TextView paperName = (TextView) convertView.findViewById(R.id.paperName);
        TextView subjectName = (TextView) convertView.findViewById(R.id.subjectName);
        TextView rightText = (TextView) convertView.findViewById(R.id.rightText);

        String paperName2 = bean.getPaperName();
        String type = bean.getType();
        String subjectName2 = bean.getSubjectName();
        // Rows are recycled, and only homework and tests set this text below. Clearing it first
        // stops a deadline from a previous row showing on a video or article row. The badge is
        // cleared too, for a type that sets none.
        rightText.setText("");
        paperLabel.setText("");
        paperLabel.setBackgroundResource(0);
        if (type != null && type.startsWith("1")) {//作业
            paperLabel.setText("作业");
            paperLabel.setBackgroundResource(R.drawable.bg_redis_cfff1f5);
            paperLabel.setTextColor(ContextCompat.getColor(context, R.color.cF8513A));
        } else if (type != null && type.startsWith("2")) {//测试
            paperLabel.setText("测试");
            paperLabel.setBackgroundResource(R.drawable.bg_redis_fff8ec);
            paperLabel.setTextColor(ContextCompat.getColor(context, R.color.cFF8000));
        } else if (type != null && type.startsWith("3")) {//视频
            paperLabel.setText("视频");
            paperLabel.setBackgroundResource(R.drawable.bg_redis_e8f6ff);
            paperLabel.setTextColor(ContextCompat.getColor(context, R.color.c078AFC));
        } else if (type != null && type.startsWith("4")) {//文章
            paperLabel.setText("文章");
            paperLabel.setBackgroundResource(R.drawable.bg_redis_e3fcf9);
            paperLabel.setTextColor(ContextCompat.getColor(context, R.color.c1EB082));
        }

        // Only homework (type "1…") and tests (type "2…") get a deadline text. A closed submission
        // shows "已截止", a deadline value X shows "X截止", and an empty deadline leaves the text
        // blank.
        if (type != null && (type.startsWith("1") || type.startsWith("2"))) {
            if (bean.isSubmitEnd()) {
                rightText.setText("已截止");
            } else if (!TextUtils.isEmpty(bean.getDeadline())){
                rightText.setText(bean.getDeadline() + "截止");
            }else {
                rightText.setText("");
            }
        }
        // The paper name may hold HTML markup, which Html.fromHtml renders as styled text.
        // TextUtils.concat keeps those spans after the plain "【subject】" prefix.
        paperName.setText(TextUtils.concat("【" + subjectName2 + "】", Html.fromHtml(paperName2)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's tag must be an Integer group index, since it is unboxed here, and position
        // becomes the child position passed on.
        mCallback.clickGroupGridView(parent, (int) parent.getTag(), position);
    }

    public interface Callback {
        void clickGroupGridView(View view, int groupPosition, int childPosition);
    }

    private Callback mCallback;
}
