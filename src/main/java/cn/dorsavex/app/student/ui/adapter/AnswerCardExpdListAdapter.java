/*
 * Feeds an expandable list with one group per CompensationBean, where each group has exactly one
 * child: a GridView that an AnswerCardGridAdapter fills from the group's getGroupList(). The group
 * header shows the question type name of the first question in the group's first entry. Each grid
 * is tagged with its group index, and a tap on a grid cell reaches onItemClick, which reads that
 * tag and forwards the group and cell position to Callback.clickGroupGridView. The callback is set
 * only by the three-argument constructor.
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
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:一级分组和对应二级GridView适配
 */

public class AnswerCardExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The empty list is replaced by the constructors or setList; setList only swaps the reference
     * and does not call notifyDataSetChanged.
     */
    List<CompensationBean> assignGroupBeanList = new ArrayList<>();
    Context context;
    /**
     * Holds the grid adapter made by the most recent getChildView call; each child render replaces
     * it.
     */
    AnswerCardGridAdapter groupAdapter;

    public AnswerCardExpdListAdapter(Context context, List<CompensationBean> assignGroupBeenList) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeenList;
    }

    public AnswerCardExpdListAdapter(Context context, List<CompensationBean> assignGroupBeanList2, Callback callback) {
        this.context = context;
        this.assignGroupBeanList = assignGroupBeanList2;
        this.mCallback = callback;
    }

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
        // Returns the whole entry list whatever childPosition is, since each group has just one
        // child, the grid.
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
        // The tags, keyed by layout ids, record the group and child position on the row; -1 marks
        // a header row.
        convertView.setTag(R.layout.videolist_group_parent_item, groupPosition);
        convertView.setTag(R.layout.answer_sheet_group_child_item, -1);
        TextView headText = (TextView) convertView.findViewById(R.id.vl_parent_title);
        // Needs a non-empty group list whose first entry has at least one question, or get(0)
        // throws.
        QuestionsBean questionsBean = assignGroupBeanList.get(groupPosition).getGroupList().get(0).getQuestions().get(0);
        headText.setText("" + questionsBean.getQuestionTypeName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child row, the grid that holds all of the group's items.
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
        // Only the previous group's size is used, not a running sum: with group sizes 5, 4 and 3,
        // group 1 gets 5 and group 2 gets 4.
        if (groupPosition >= 1) {//前一组的题目数量
            fix_len = assignGroupBeanList.get(groupPosition - 1).getGroupList().size();
        }
        // A new grid adapter is built on each render, even when convertView is reused.
        groupAdapter = new AnswerCardGridAdapter(context, assignGroupBeanList.get(groupPosition).getGroupList(), fix_len);//传入 item数量来处理序号
        gv.setAdapter(groupAdapter);
        gv.setEmptyView(tv_empty);
        // The group index goes on the grid so onItemClick can tell which group the tapped cell
        // belongs to.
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
        // Unboxes the Integer set as the grid's tag in getChildView.
        int tag_group = (int) parent.getTag();
        mCallback.clickGroupGridView(parent, tag_group, position);
    }

}
