/*
 * Shows an answer sheet as an expandable list. Each AnswerSheetItemBean is a group whose heading
 * is built from its line name and score text, with exactly one child row holding a GridView of
 * that group's question numbers. A click in any grid comes back to onItemClick, which reads the
 * group from the grid's tag and works out the question's index across all groups. It then passes
 * both to the MultiViewClickInterface callback. The two commit flags are handed to every
 * CustomAnsGridAdapter this class creates.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomAnsExpdListAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{
	/**
	 * The constructors and setList replace this reference; the list is not copied.
	 */
	List<AnswerSheetItemBean> assignGroupBeanList = new ArrayList<AnswerSheetItemBean>();
	Context context ;
	/**
	 * Holds only the grid adapter from the most recent getChildView call, since every child view
	 * gets its own new adapter.
	 */
	CustomAnsGridAdapter groupAdapter ;
	/**
	 * Set only by the constructors that take a callback, and onItemClick calls it directly, so
	 * grid clicks need one of those constructors.
	 */
	private MultiViewClickInterface	   mCallback;
	/**
	 * Both flags are passed unchanged to each CustomAnsGridAdapter and not read elsewhere here.
	 */
	boolean isBeforeCommit = false;
	boolean isPicUploaded = false;
	public CustomAnsExpdListAdapter(Context mcontext, List<AnswerSheetItemBean> list)
	{
		this.context = mcontext;
		this.assignGroupBeanList =  list;
	}
	public CustomAnsExpdListAdapter(Context mcontext, List<AnswerSheetItemBean> list,MultiViewClickInterface callback,boolean isHomeWorkCommit)
	{
		this.context = mcontext;
		this.assignGroupBeanList =  list;
		this.mCallback = callback;
		this.isBeforeCommit = isHomeWorkCommit;
	}
	public CustomAnsExpdListAdapter(Context mcontext, List<AnswerSheetItemBean> list,MultiViewClickInterface callback,boolean isHomeWorkCommit,boolean isPicUploaded)
	{
		this.context = mcontext;
		this.assignGroupBeanList =  list;
		this.mCallback = callback;
		this.isBeforeCommit = isHomeWorkCommit;
		this.isPicUploaded = isPicUploaded;
	}
	/**
	 * Swaps the groups without a redraw; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setList(List<AnswerSheetItemBean> list)
	{
		this.assignGroupBeanList = list;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The single child is the whole grid of questions, not one question.
		return 1;//固定为1
	}

	/**
	 * With one child per group only childPosition 0 is expected, which gives the group's first
	 * question. It throws if that list is null or empty.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return assignGroupBeanList.get(groupPosition).getQuestionNumberList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.answer_sheet_group_parent_item, null);
		} 
		// Tags keyed by the two layout ids record the group and child positions; -1 under the
		// child key marks this view as a header.
		convertView.setTag( R.layout.answer_sheet_group_parent_item, groupPosition);
		convertView.setTag( R.layout.answer_sheet_group_child_item, -1);
		TextView vl_parent_title    = (TextView)convertView.findViewById(R.id.vl_parent_title);
		String vl_parent_title_str = this.assignGroupBeanList.get(groupPosition).getLineName();
		// Score text is appended only to a non-empty line name. For example, Part 1 with a score
		// text of (5) gives Part 1(5).
		if(vl_parent_title_str != null && !"".equals(vl_parent_title_str) && this.assignGroupBeanList.get(groupPosition).getScoreDef() != null){
			vl_parent_title_str += this.assignGroupBeanList.get(groupPosition).getScoreDef();
		}
		// The heading is hidden when its text is null or empty or contains the fixed marker text.
		// Otherwise it is rendered as HTML, so markup in the name or score takes effect.
		if(vl_parent_title_str == null || vl_parent_title_str.isEmpty() || vl_parent_title_str.contains("试题行")) {
            vl_parent_title.setVisibility(View.GONE);
        }else {
            vl_parent_title.setVisibility(View.VISIBLE);
            vl_parent_title.setText(Html.fromHtml(vl_parent_title_str));
        }
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		if( convertView == null )
		{
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.answer_sheet_group_child_item, null);	
		}
		convertView.setTag( R.layout.answer_sheet_group_parent_item, groupPosition);
		convertView.setTag(R.layout.answer_sheet_group_child_item, childPosition);

		GridView gridview = (GridView) convertView.findViewById(R.id.vl_child_gridview_group);
		// The grid is rebuilt on every call because a recycled child view may have shown another
		// group. Its tag carries the group index that onItemClick reads back.
		if( !StringUtils.isEmpty(assignGroupBeanList.get(groupPosition).getQuestionNumberList()))
		{
			gridview.setVisibility(View.VISIBLE);
			groupAdapter = new CustomAnsGridAdapter(context, assignGroupBeanList.get(groupPosition).getQuestionNumberList(),isBeforeCommit,isPicUploaded);
			gridview.setAdapter(groupAdapter);
			gridview.setTag(groupPosition);
			gridview.setOnItemClickListener(this);
		}
		else
			gridview.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		int pTag = (int)parent.getTag();//当前点击Grid的父索引
		// Overwrites the clicked cell's tag with its question bean so the callback can read the
		// bean from v.
		v.setTag( assignGroupBeanList.get(pTag).getQuestionNumberList().get(position));
		//用于算实际值
		int sizeSum = 0;
		// Adds up the questions in all earlier groups to turn the in-grid position into a
		// sheet-wide index. If groups 0 and 1 hold 5 and 3 questions, position 2 in group 2 gives
		// 5 + 3 + 2 = 10; groups that fail the emptiness test add nothing.
		for(int i = 0; i < pTag; i++){
			List<AnswerSheetItemBean.QuestionNumberListBean> qList = this.assignGroupBeanList.get(i).getQuestionNumberList();
			if( !StringUtils.isEmpty(qList))
				sizeSum += qList.size();
		}
		// The arguments are the clicked view, the group index, the position inside the group and
		// the sheet-wide index, in that order.
		mCallback.clickItemView(v, (int)parent.getTag(),position,sizeSum + position);
	}

}
