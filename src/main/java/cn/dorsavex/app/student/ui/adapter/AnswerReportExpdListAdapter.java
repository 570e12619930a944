/*
 * Feeds an expandable list for an answer report with one group per CompensationBean, each holding
 * one child row: a GridView filled by an AnswerReportGridAdapter from the group's entries. The
 * group header text is chosen by group position, by the selectable flag of the first question, and
 * by whether the buying user matches the group's user. A tap on a grid cell reaches onItemClick,
 * which reads the group index stored as the grid's tag and passes it with the cell position to
 * Callback.clickGroupGridView. The callback is set only through the three-argument constructor.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:一级分组和对应二级GridView适配
 */

public class AnswerReportExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    List<CompensationBean> assignGroupBeanList = new ArrayList<>();
    Context context;
    AnswerReportGridAdapter groupAdapter;

    public AnswerReportExpdListAdapter(Context context, List<CompensationBean> assignGroupBeenList) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeenList;
    }

    public AnswerReportExpdListAdapter(Context context, List<CompensationBean> assignGroupBeanList2, Callback callback) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList2;
        this.mCallback = callback;
    }

    /**
     * Only swaps the list reference; notifyDataSetChanged is not called here.
     */
    public void setList(List<CompensationBean> assignGroupBeanList) {
        this.assignGroupBeanList = assignGroupBeanList;
    }

    @Override
    public int getGroupCount() {
        return assignGroupBeanList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assignGroupBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole entry list whatever childPosition is, because each group has a single
        // grid child.
        return assignGroupBeanList.get(groupPosition).getGroupList();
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
        if (null == convertView) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videolist_group_parent_item, null);
        }
        // Layout-id tag keys record group and child position; -1 marks this as a header row.
        convertView.setTag(R.layout.videolist_group_parent_item, groupPosition);
        convertView.setTag(R.layout.answer_sheet_group_child_item, -1);
        TextView headText = (TextView) convertView.findViewById(R.id.vl_parent_title);
        // Requires the group's first entry to have at least one question, or get(0) throws.
        QuestionsBean questionsBean = assignGroupBeanList.get(groupPosition).getGroupList().get(0).getQuestions().get(0);
        questionsBean.getQuestionTypeName();
        String text = "";
        // Worked case: group 0 with selectable "0", buyUserId "7" and userId "9" gets the
        // parent-grading prompt above the 一 heading; with selectable "1" it keeps the
        // choice-question heading.
        if (groupPosition == 0) {
            text = "一、选择题";
            // The constant comes first, so a null selectable value falls through to the
            // choice-question heading.
            if ("0".equals(questionsBean.getSelectable())) {
                // A missing buyer id counts as the student's own purchase and gets the
                // self-grading prompt.
                if (assignGroupBeanList.get(groupPosition).getBuyUserId() != null) {
                    if (assignGroupBeanList.get(groupPosition).getBuyUserId().equals(assignGroupBeanList.get(groupPosition).getUserId())) {
                        text = "下列题目请自己批改" + "\n\n" + "一、解答题";
                    } else {
                        text = "下列题目请让家长批改" + "\n\n" + "一、解答题";
                    }
                } else {
                    text = "下列题目请自己批改" + "\n\n" + "一、解答题";
                }
            }
        } else {
            // Every group after the first gets the 二 heading; only the grading prompt above it
            // varies.
            if (assignGroupBeanList.get(groupPosition).getBuyUserId() != null) {
                if (assignGroupBeanList.get(groupPosition).getBuyUserId().equals(assignGroupBeanList.get(groupPosition).getUserId())) {
                    text = "下列题目请自己批改" + "\n\n" + "二、解答题";
                } else {
                    text = "下列题目请让家长批改" + "\n\n" + "二、解答题";
                }
            } else {
                text = "下列题目请自己批改" + "\n\n" + "二、解答题";
            }
        }


        headText.setText("" + text);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.answer_sheet_group_child_item, null);
        }
        convertView.setTag(R.layout.videolist_group_parent_item, groupPosition);
        convertView.setTag(R.layout.answer_sheet_group_child_item, childPosition);
        GridView gv = (GridView) convertView.findViewById(R.id.vl_child_gridview_group);
        TextView tv_empty = (TextView) convertView.findViewById(R.id.grid_empty);
        int fix_len = 0;
        // Only the previous group's size is taken: for sizes 6 and 4, group 1 gets 6 and group 2
        // gets 4.
        if (groupPosition >= 1) {//前一组的题目数量
            fix_len = assignGroupBeanList.get(groupPosition - 1).getGroupList().size();
        }
        // A new grid adapter is built on every render, even when convertView is reused.
        groupAdapter = new AnswerReportGridAdapter(context, assignGroupBeanList.get(groupPosition).getGroupList(), fix_len);//传入 item数量来处理序号
        gv.setAdapter(groupAdapter);
        gv.setEmptyView(tv_empty);
        // Stores the group index so onItemClick can name the group of the tapped cell.
        gv.setTag(groupPosition);
        gv.setOnItemClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onClick(View v) {
    }

    private Callback mCallback;

    public interface Callback {
        void clickGroupGridView(View v, int id, int position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unboxes the Integer tag that getChildView placed on the grid.
        int tag_group = (int) parent.getTag();
        mCallback.clickGroupGridView(parent, tag_group, position);
    }

}
