/*
 * Feeds an ExpandableListView from a list of HolidayListBean groups. Each group bean is a header
 * row, its child list gives the child rows, and each child may carry up to four sub-items shown as
 * rows. The view methods look views up again on every call and reset visibility first, because
 * Android passes back recycled views. Child rows report taps through ICustomListener as (code,
 * groupPosition, childPosition): 0 to 3 name the tapped sub-item row, and 4 marks a child without
 * sub-items. content and contentContent turn a sub-item's type code into a label and two icons for
 * one row.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.ui.base.ICustomListener;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

public class HolidayListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Groups to show. The list is held by reference, not copied, so the caller edits this same
     * list and then notifies the adapter. Each bean's getChildList supplies that group's child
     * rows.
     */
    private List<HolidayListBean> mList;
    private LayoutInflater mInflater = null;
    /**
     * Receives every child-row tap with no null check, so it must be set before any row can be
     * tapped.
     */
    private ICustomListener customListener;

    public HolidayListAdapter(Context mContext, List<HolidayListBean> mList, ICustomListener customListener) {
        this.mContext = mContext;
        // The inflater is fetched once from the given context and reused for every row.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = mList;
        this.customListener = customListener;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so the list never asks getChild or
        // getChildView for that group.
        return mList.get(groupPosition).getChildList() == null ? 0
                : mList.get(groupPosition).getChildList().size();
    }

    @Override
    public List<HolidayListBean> getGroup(int groupPosition) {
        // Returns the group's child list rather than the group bean itself.
        return mList.get(groupPosition).getChildList();
    }

    @Override
    public HolidayListBean getChild(int groupPosition, int childPosition) {
        // No null check here: the list only asks for childPosition below getChildrenCount, which
        // is 0 when the child list is null.
        return mList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_winter_list_group, null);
        }
        holder = new GroupViewHolder();
        holder.topLine = convertView.findViewById(R.id.v_topLine);
        holder.groupTotal = (LinearLayout) convertView.findViewById(R.id.ll_group);
        holder.groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
        holder.groupArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        holder.middleLine = convertView.findViewById(R.id.v_middleLine);
        //期末作业主题字体颜色
        String item = "<B = '#9D9D9D'>" + mList.get(groupPosition).getTitle() + " </B>";
        // Html.fromHtml parses the markup around the title, so it is drawn with the B tag's bold
        // style.
        holder.groupName.setText(Html.fromHtml(item));
        // The divider and arrow are reset here because a recycled header may still carry another
        // group's state.
        holder.middleLine.setVisibility(View.VISIBLE);
        holder.groupArrow.setVisibility(View.GONE);

        // The first group gets no top line, so the list does not open with a separator; every
        // later header shows one.
        if(groupPosition == 0){
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // A group whose child list StringUtils.isEmpty reports as empty also hides its middle
        // line, since no child rows follow it.
        if (StringUtils.isEmpty(mList.get(groupPosition).getChildList())){
            holder.middleLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_winter_list_child, null);
        }
        //期末作业作业子项数据
        holder = new ChildViewHolder();
        holder.childTotal = (LinearLayout) convertView.findViewById(R.id.ll_total);
        holder.childName = (TextView) convertView.findViewById(R.id.tv_paperName);
        holder.childArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        holder.finish = (TextView) convertView.findViewById(R.id.tv_finish);
        holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
        holder.llOne = (LinearLayout) convertView.findViewById(R.id.ll_one);
        holder.oneLeft = (ImageView) convertView.findViewById(R.id.iv_one_left);
        holder.oneMiddle = (TextView) convertView.findViewById(R.id.tv_one);
        holder.oneRight = (ImageView) convertView.findViewById(R.id.iv_one_right);
        holder.llTwo = (LinearLayout) convertView.findViewById(R.id.ll_two);
        holder.twoLeft = (ImageView) convertView.findViewById(R.id.iv_two_left);
        holder.twoMiddle = (TextView) convertView.findViewById(R.id.tv_two);
        holder.twoRight = (ImageView) convertView.findViewById(R.id.iv_two_right);
        holder.llThree = (LinearLayout) convertView.findViewById(R.id.ll_three);
        holder.threeLeft = (ImageView) convertView.findViewById(R.id.iv_three_left);
        holder.threeMiddle = (TextView) convertView.findViewById(R.id.tv_three);
        holder.threeRight = (ImageView) convertView.findViewById(R.id.iv_three_right);
        holder.llFour = (LinearLayout) convertView.findViewById(R.id.ll_four);
        holder.fourLeft = (ImageView) convertView.findViewById(R.id.iv_four_left);
        holder.fourMiddle = (TextView) convertView.findViewById(R.id.tv_four);
        holder.fourRight = (ImageView) convertView.findViewById(R.id.iv_four_right);
        holder.middleLine = convertView.findViewById(R.id.v_middleLine);
        // This is the same bean getChild returns; the callbacks below pass positions, not this
        // bean.
        HolidayListBean bean = mList.get(groupPosition).getChildList().get(childPosition);
        holder.childName.setText(bean.getTitle());
        // Defaults applied on every bind: detail collapsed, down arrow, header visible, finished
        // mark hidden. A recycled view would otherwise keep its old state, and any expansion
        // toggled earlier is lost when the row is rebound.
        holder.detail.setVisibility(View.GONE);
        holder.childArrow.setVisibility(View.VISIBLE);
        holder.childArrow.setImageResource(R.mipmap.arrow_black_down);
        holder.childTotal.setVisibility(View.VISIBLE);
        holder.finish.setVisibility(View.GONE);
        // The finished mark shows only for the string "1"; calling equals on the literal also
        // copes with a null flag.
        if ("1".equals(mList.get(groupPosition).getChildList().get(childPosition).getIsFinished())) {
            holder.finish.setVisibility(View.VISIBLE);
        }
        //重置
        holder.llOne.setVisibility(View.VISIBLE);
        holder.llTwo.setVisibility(View.VISIBLE);
        holder.llThree.setVisibility(View.VISIBLE);
        holder.llFour.setVisibility(View.VISIBLE);
        holder.middleLine.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(bean.getChildList())) {
            holder.detail.setVisibility(View.GONE);
            // A child whose id is "0" collapses entirely: header, divider and all four rows are
            // hidden, and no click listener is set.
            if ("0".equals(bean.getId())){
                holder.childTotal.setVisibility(View.GONE);
                holder.middleLine.setVisibility(View.GONE);
                holder.llOne.setVisibility(View.GONE);
                holder.llTwo.setVisibility(View.GONE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
            }else {
                holder.childTotal.setVisibility(View.VISIBLE);
                // A right arrow replaces the down arrow because this row has no sub-item rows to
                // expand; a tap sends code 4 instead.
                holder.childArrow.setImageResource(R.mipmap.arrow_black_right);
                holder.childArrow.setVisibility(View.VISIBLE);
                holder.middleLine.setVisibility(View.VISIBLE);
                holder.llOne.setVisibility(View.GONE);
                holder.llTwo.setVisibility(View.GONE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
                // setOnClickListener replaces any listener left by an earlier bind, and the
                // positions it captures are the ones from this bind.
                holder.childTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customListener.onCustomListener(4, groupPosition, childPosition);
                    }
                });
            }
        } else {
            // Sub-items are present: all four rows are hidden first, then the switch shows exactly
            // as many rows as there are sub-items.
            holder.childArrow.setVisibility(View.VISIBLE);
            holder.llOne.setVisibility(View.GONE);
            holder.llTwo.setVisibility(View.GONE);
            holder.llThree.setVisibility(View.GONE);
            holder.llFour.setVisibility(View.GONE);
            // The sub-item count picks how many rows to show, and row i is filled from sub-item i.
            // For example, size 2 shows rows one and two, runs content for index 0 and 1, and
            // leaves rows three and four GONE. Any other size matches no case, so all four rows
            // stay hidden.
            switch (bean.getChildList().size()) {
                case 1:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.GONE);
                    holder.llThree.setVisibility(View.GONE);
                    holder.llFour.setVisibility(View.GONE);
                    content(holder, bean.getChildList().get(0).getSubType(), 0);
                    break;
                case 2:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    holder.llThree.setVisibility(View.GONE);
                    holder.llFour.setVisibility(View.GONE);
                    content(holder, bean.getChildList().get(0).getSubType(), 0);
                    content(holder, bean.getChildList().get(1).getSubType(), 1);
                    break;
                case 3:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    holder.llThree.setVisibility(View.VISIBLE);
                    holder.llFour.setVisibility(View.GONE);
                    content(holder, bean.getChildList().get(0).getSubType(), 0);
                    content(holder, bean.getChildList().get(1).getSubType(), 1);
                    content(holder, bean.getChildList().get(2).getSubType(), 2);

                    break;
                case 4:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    holder.llThree.setVisibility(View.VISIBLE);
                    holder.llFour.setVisibility(View.VISIBLE);
                    content(holder, bean.getChildList().get(0).getSubType(), 0);
                    content(holder, bean.getChildList().get(1).getSubType(), 1);
                    content(holder, bean.getChildList().get(2).getSubType(), 2);
                    content(holder, bean.getChildList().get(3).getSubType(), 3);
                    break;
            }
            // A header tap toggles the detail area: if it is visible it goes GONE with the down
            // arrow, otherwise it becomes VISIBLE with the up arrow. The state is read from the
            // view itself, so nothing is stored in the bean.
            holder.childTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.detail.getVisibility() == View.VISIBLE) {
                        holder.detail.setVisibility(View.GONE);
                        holder.childArrow.setVisibility(View.VISIBLE);
                        holder.childArrow.setImageResource(R.mipmap.arrow_black_down);
                    } else {
                        holder.detail.setVisibility(View.VISIBLE);
                        holder.childArrow.setVisibility(View.VISIBLE);
                        holder.childArrow.setImageResource(R.mipmap.arrow_black_up);
                    }
                }
            });
            // A row tap sends its index, 0 to 3, which is also that sub-item's index in
            // bean.getChildList(), together with the child's positions.
            holder.llOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(0, groupPosition, childPosition);
                }
            });
            holder.llTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(1, groupPosition, childPosition);
                }
            });
            holder.llThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(2, groupPosition, childPosition);
                }
            });
            holder.llFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(3, groupPosition, childPosition);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View lookups for one header row; a new holder is made on each call and kept only for that
     * call.
     */
    private class GroupViewHolder {
        LinearLayout groupTotal;
        TextView groupName;
        ImageView groupArrow;
        View middleLine;
        View topLine;
    }

    /**
     * View lookups for one child row: the header parts, the detail area and four sub-item rows,
     * each with a left icon, a middle label and a right icon.
     */
    private class ChildViewHolder {
        LinearLayout childTotal;
        TextView childName;
        ImageView childArrow;
        TextView finish;
        LinearLayout detail;
        LinearLayout llOne;
        LinearLayout llTwo;
        LinearLayout llThree;
        LinearLayout llFour;
        ImageView oneLeft;
        ImageView twoLeft;
        ImageView threeLeft;
        ImageView fourLeft;
        TextView oneMiddle;
        TextView twoMiddle;
        TextView threeMiddle;
        TextView fourMiddle;
        ImageView oneRight;
        ImageView twoRight;
        ImageView threeRight;
        ImageView fourRight;
        View middleLine;
    }

    /**
     * 设置内容
     *
     * @param holder
     * @param type
     */
    private void content(ChildViewHolder holder, String type, int index) {
        // Maps a sub-item type code to a label and left and right icons for the row at index. A
        // null code becomes "" because switching on a null String throws NullPointerException, and
        // "" then falls to default. Codes "51" and "52" share one entry. Code "47" gets a lock
        // image on the right where the others get a right arrow.
        switch (type == null ? "" : type) {
            case "47":
                contentContent(index, holder, "知识网络", R.mipmap.winter_zhishi, R.mipmap.winter_lock);
                break;
            case "48":
                contentContent(index, holder, "水平自测", R.mipmap.winter_shuiping, R.mipmap.arrow_black_right);
                break;
            case "49":
                contentContent(index, holder, "选词填空", R.mipmap.winter_zhishi, R.mipmap.arrow_black_right);
                break;
            case "50":
                contentContent(index, holder, "提能训练", R.mipmap.winter_tineng, R.mipmap.arrow_black_right);
                break;
            case "51":
            case "52":
                contentContent(index, holder, "学科素养", R.mipmap.winter_suyang, R.mipmap.arrow_black_right);
                break;
            case "54":
                contentContent(index, holder, "核心速记", R.mipmap.winter_zhishi, R.mipmap.arrow_black_right);
                break;
            case "58":
                contentContent(index, holder, "电子教材", R.mipmap.holiday_ele_book, R.mipmap.arrow_black_right);
                break;
            case "59":
                contentContent(index, holder, "预习视频", R.mipmap.holiday_pre_video, R.mipmap.arrow_black_right);
                break;
            case "60":
                contentContent(index, holder, "预习测试", R.mipmap.holiday_pre_test, R.mipmap.arrow_black_right);
                break;
            default:
                // Unknown codes write a blank label and resource id 0, which leaves both icons
                // empty, so a recycled row keeps nothing from a previous item.
                contentContent(index, holder, "", 0, 0);
                break;
        }
    }

    /**
     * Writes one row's left icon, label and right icon; index 0 to 3 selects rows one to four, and
     * any other index changes nothing.
     */
    private void contentContent(int index, ChildViewHolder holder, String title, int resourceLeft, int resourceRight) {
        switch (index) {
            case 0:
                holder.oneLeft.setImageResource(resourceLeft);
                holder.oneMiddle.setText(title);
                holder.oneRight.setImageResource(resourceRight);
                break;
            case 1:
                holder.twoLeft.setImageResource(resourceLeft);
                holder.twoMiddle.setText(title);
                holder.twoRight.setImageResource(resourceRight);
                break;
            case 2:
                holder.threeLeft.setImageResource(resourceLeft);
                holder.threeMiddle.setText(title);
                holder.threeRight.setImageResource(resourceRight);
                break;
            case 3:
                holder.fourLeft.setImageResource(resourceLeft);
                holder.fourMiddle.setText(title);
                holder.fourRight.setImageResource(resourceRight);
                break;
        }
    }
}
