/*
 * Feeds an ExpandableListView with a two-level list of homework sections: each
 * WinterHomeworkListBean in mList is a group, and each entry of its child list is a child row. A
 * group row shows the group title, or a placeholder message chosen by that title when the group
 * has no children. A child row either expands in place into a panel of up to four sub-item rows,
 * or, when it has no sub-items, is a single tappable row or a placeholder. No tap is handled here
 * beyond expanding the panel. Other taps go to ICustomListener.onCustomListener with an action
 * code and the group and child positions, so the caller decides what to open.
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
import cn.dorsavex.app.student.bean.WinterHomeworkListBean;
import cn.dorsavex.app.student.ui.base.ICustomListener;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

public class WinterHomeworkListAdapter extends BaseExpandableListAdapter {


    private Context mContext;

    /**
     * Fetched once in the constructor from the context's system service and reused for every row
     * inflated below.
     */
    private LayoutInflater mInflater = null;

    /**
     * The caller's list is stored by reference, not copied, so group order and contents always
     * follow it. Group position 0 is the first element.
     */
    private List<WinterHomeworkListBean> mList;

    /**
     * Receives every reported tap. It must be non-null whenever a clickable child row is bound,
     * because the click handlers call it without a check.
     */
    private ICustomListener customListener;
    /**
     * The context must be non-null, since it is used at once to obtain the inflater.
     */
    public WinterHomeworkListAdapter(Context context, List<WinterHomeworkListBean> list, ICustomListener customListener) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = list;
        this.customListener=customListener;
    }


    @Override
    public int getGroupCount() {

        // Needs a non-null mList. An empty list yields no groups at all.
        return mList.size();
    }

    @Override
    public int getChildrenCount(int i) {

        // A null child list counts as zero children, so a group without data still draws its
        // header and never asks for child views.
        return mList.get(i).getChildList() == null ? 0 : mList.get(i).getChildList().size();
    }

    @Override
    public List<WinterHomeworkListBean.ChildListBeanX> getGroup(int i) {
        // Returns the group's child list rather than the group bean itself. It can be null when
        // the bean has no children.
        return mList.get(i).getChildList();
    }

    @Override
    public WinterHomeworkListBean.ChildListBeanX getChild(int i, int i1) {
        // There is no null guard. The list view only asks for positions below getChildrenCount,
        // which is zero when the child list is null.
        return mList.get(i).getChildList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions. Child ids repeat across groups, and hasStableIds returning
        // false tells the list view not to rely on them across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean b, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates with a null parent, so no
        // parent layout params are applied at inflate time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_winter_list_group, null);
        }
        // A new holder is built on every call and never stored on the view. Every visibility below
        // is therefore reset here, because a recycled row keeps whatever state the last group it
        // showed left behind.
        final GroupViewHolder holder = new GroupViewHolder();
        holder.topLine = convertView.findViewById(R.id.v_topLine);
        holder.groupTotal = (LinearLayout) convertView.findViewById(R.id.ll_group);
        holder.groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
        holder.groupArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        holder.middleLine = convertView.findViewById(R.id.v_middleLine);
        holder.groupStateView = (XStateView) convertView.findViewById(R.id.stateView);
        // Html.fromHtml renders the B tag as bold text. A null title becomes the text "null"
        // through string concatenation.
        String mviewtext = "<B = '#9D9D9D'>" + mList.get(groupPosition).getTitle() + " </B>";
        holder.groupName.setText(Html.fromHtml(mviewtext));
        // These defaults suit a group that has children; the empty-group branch below overrides
        // them.
        holder.groupStateView.setVisibility(View.GONE);
        holder.middleLine.setVisibility(View.VISIBLE);
        holder.groupArrow.setVisibility(View.GONE);

        // Only the first group hides its top divider, so the list does not open with a line above
        // the first header.
        if (groupPosition==0){
            holder.topLine.setVisibility(View.GONE);
        }else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // For an empty or missing child list, the divider is hidden and the state view is shown.
        // Its message is picked by an exact match on the title. For a title not listed,
        // showEmptyView is not called in this bind. A null title makes the switch throw
        // NullPointerException.
        if (StringUtils.isEmpty(mList.get(groupPosition).getChildList())) {
            holder.middleLine.setVisibility(View.GONE);
            holder.groupStateView.setVisibility(View.VISIBLE);
            switch (mList.get(groupPosition).getTitle()) {
                case "综合练习":
                    holder.groupStateView.showEmptyView("完成全部专题巩固才能解锁综合练习~", R.mipmap.winter_nopractice_4x);
                    break;
                // These two titles share one message and image.
                case "预习专题":
                case "新课预习":
                    holder.groupStateView.showEmptyView("完成这学期的复习任务才能解锁全部新课预习~", R.mipmap.winter_lock_gray_3);
                    break;
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        // Recycling works as in getGroupView, with the child layout.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_expand_winter_list_child, null);

        }
        // This holder is also rebuilt on every call. All four sub-rows, the detail panel, the
        // arrow and the finished badge are reset below for the same recycling reason.
        final ChildViewHolder holder = new ChildViewHolder();
        holder.childTotal =  (LinearLayout) convertView.findViewById(R.id.ll_total);
        holder. childName = (TextView) convertView.findViewById(R.id.tv_paperName);
        holder. childArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        holder. finish = (TextView) convertView.findViewById(R.id.tv_finish);
        holder. detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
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
        holder.childStateView = (XStateView) convertView.findViewById(R.id.stateView);
        // The group's child list is non-null here, because getChildrenCount reported at least one
        // child.
        WinterHomeworkListBean.ChildListBeanX childListBeanX = mList.get(groupPosition).getChildList().get(childPosition);
        holder.childName.setText(childListBeanX.getTitle());
        // The detail panel always starts collapsed with the down arrow. Any expansion made by a
        // tap lasts only until the row is bound again.
        holder.detail.setVisibility(View.GONE);
        holder.childArrow.setVisibility(View.VISIBLE);
        holder.childArrow.setImageResource(R.mipmap.arrow_black_down);
        holder.childTotal.setVisibility(View.VISIBLE);
        holder.finish.setVisibility(View.GONE);
        // Comparing from the literal means a null isFinished just leaves the badge hidden. Only
        // the exact string "1" shows it.
        if("1".equals(mList.get(groupPosition).getChildList().get(childPosition).getIsFinished())){
            holder.finish.setVisibility(View.VISIBLE);
        }
        holder.llOne.setVisibility(View.VISIBLE);
        holder.llTwo.setVisibility(View.VISIBLE);
        holder.llThree.setVisibility(View.VISIBLE);
        holder.llFour.setVisibility(View.VISIBLE);
        holder.middleLine.setVisibility(View.VISIBLE);
        holder.childStateView.setVisibility(View.GONE);
        // Handles a child with no sub-items. The id then decides between a placeholder and a plain
        // tappable row.
        if (StringUtils.isEmpty(childListBeanX.getChildList())) {
            holder.detail.setVisibility(View.GONE);
            // A child whose id is exactly "0" is drawn only as the state-view message. The header,
            // divider and all sub-rows are hidden, and no click listener is set in this case.
            if("0".equals(childListBeanX.getId())){
                holder.childTotal.setVisibility(View.GONE);
                holder.middleLine.setVisibility(View.GONE);
                holder.childStateView.setVisibility(View.VISIBLE);
                holder.childStateView.showEmptyView("完成这学期的复习任务才能解锁全部新课预习~", R.mipmap.winter_lock_gray_4);

                holder.llOne.setVisibility(View.GONE);
                holder.llTwo.setVisibility(View.GONE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
            }else {
                // Any other id gives a single row with a right arrow instead of the expand arrow.
                // Tapping it reports action code 4 with this row's group and child positions.
                holder.childTotal.setVisibility(View.VISIBLE);
                holder.childArrow.setImageResource(R.mipmap.arrow_black_right);
                holder.childArrow.setVisibility(View.VISIBLE);
                holder.middleLine.setVisibility(View.VISIBLE);
                holder.childStateView.setVisibility(View.GONE);

                holder.llOne.setVisibility(View.GONE);
                holder.llTwo.setVisibility(View.GONE);
                holder.llThree.setVisibility(View.GONE);
                holder.llFour.setVisibility(View.GONE);
                holder.childTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customListener.onCustomListener(4,groupPosition,childPosition);
                    }
                });
            }


        } else {
            // Handles a child with sub-items. All four sub-rows are hidden first, then one is
            // shown per sub-item. For example, with size 3, rows one to three become visible and
            // content fills them from entries 0, 1 and 2 with flags 0, 1 and 2. A size above 4
            // matches no case, so all four rows stay hidden.
            holder.childArrow.setVisibility(View.VISIBLE);
            holder.childStateView.setVisibility(View.GONE);
            holder.llOne.setVisibility(View.GONE);
            holder.llTwo.setVisibility(View.GONE);
            holder.llThree.setVisibility(View.GONE);
            holder.llFour.setVisibility(View.GONE);
            switch (childListBeanX.getChildList().size()) {
                case 1:
                    holder.llOne.setVisibility(View.VISIBLE);
                    content(holder, childListBeanX.getChildList().get(0).getTitle(), 0);
                    break;
                case 2:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    content(holder, childListBeanX.getChildList().get(0).getTitle(), 0);
                    content(holder, childListBeanX.getChildList().get(1).getTitle(), 1);
                    break;
                case 3:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    holder.llThree.setVisibility(View.VISIBLE);
                    content(holder, childListBeanX.getChildList().get(0).getTitle(), 0);
                    content(holder, childListBeanX.getChildList().get(1).getTitle(), 1);
                    content(holder, childListBeanX.getChildList().get(2).getTitle(), 2);
                    break;
                case 4:
                    holder.llOne.setVisibility(View.VISIBLE);
                    holder.llTwo.setVisibility(View.VISIBLE);
                    holder.llThree.setVisibility(View.VISIBLE);
                    holder.llFour.setVisibility(View.VISIBLE);
                    content(holder, childListBeanX.getChildList().get(0).getTitle(), 0);
                    content(holder, childListBeanX.getChildList().get(1).getTitle(), 1);
                    content(holder, childListBeanX.getChildList().get(2).getTitle(), 2);
                    content(holder, childListBeanX.getChildList().get(3).getTitle(), 3);
                    break;
            }
            // Tapping the header only toggles the detail panel and flips the arrow between down
            // and up; the listener is not called. The open state lives only in the view.
            holder.childTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(holder.detail.getVisibility() == View.VISIBLE){
                        holder.detail.setVisibility(View.GONE);
                        holder.childArrow.setVisibility(View.VISIBLE);
                        holder.childArrow.setImageResource(R.mipmap.arrow_black_down);
                    }else {
                        holder.detail.setVisibility(View.VISIBLE);
                        holder.childArrow.setVisibility(View.VISIBLE);
                        holder.childArrow.setImageResource(R.mipmap.arrow_black_up);
                    }
                }
            });

            // Each sub-row reports its own index, 0 to 3, as the action code. That is the same
            // index used to fill the row from the child's sub-item list, passed with the group and
            // child positions.
            holder.llOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(0,groupPosition,childPosition);
                }
            });
            holder.llTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(1,groupPosition,childPosition);
                }
            });
            holder.llThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(2,groupPosition,childPosition);
                }
            });
            holder.llFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customListener.onCustomListener(3,groupPosition,childPosition);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {

        // Every child is reported as selectable, including the placeholder rows.
        return true;
    }


    /**
     * Holds the view lookups for a single group bind. It is discarded after getGroupView returns.
     */
    private class GroupViewHolder {
        LinearLayout groupTotal;
        View topLine;
        TextView groupName;
        ImageView groupArrow;
        View middleLine;
        XStateView groupStateView;
    }

    /**
     * Covers the child header, the collapsible detail panel and its four fixed sub-rows. Each
     * sub-row has a left icon, a text and a right image, filled by contentContent by row index.
     */
    private class ChildViewHolder {
        LinearLayout childTotal;
        TextView childName;
        ImageView childArrow;
        TextView finish;
        LinearLayout detail;
        LinearLayout llOne;
        TextView oneMiddle;
        ImageView oneLeft;
        ImageView oneRight;
        LinearLayout llTwo;
        TextView twoMiddle;
        ImageView twoLeft;
        ImageView twoRight;
        LinearLayout llThree;
        TextView threeMiddle;
        ImageView threeLeft;
        ImageView threeRight;
        LinearLayout llFour;
        TextView fourMiddle;
        ImageView fourLeft;
        ImageView fourRight;
        View middleLine;
        XStateView childStateView;
    }

    /**
     * Maps a sub-item title to its left icon and right image by exact text match. An unlisted
     * title is shown as is, with no left icon and the right arrow. A null title throws
     * NullPointerException.
     */
    private void content(ChildViewHolder holder, String title, int flag) {


        // The shown text is always the incoming title. Only the two images differ by title, and
        // one title gets a different right image from the rest.
        switch (title) {
            case "智能填空":
                contentContent(flag, holder, "智能填空", R.mipmap.winter_zhishi, R.mipmap.arrow_black_right);
                break;
            case "核心速记":
                contentContent(flag, holder,  "核心速记", R.mipmap.winter_zhishi, R.mipmap.arrow_black_right);
                break;
            case "选词填空":
                contentContent(flag, holder,  "选词填空", R.mipmap.winter_zhishi, R.mipmap.arrow_black_right);
                break;
            case "知识网络":
                contentContent(flag, holder,  "知识网络", R.mipmap.winter_zhishi, R.mipmap.winter_lock);
                break;
            case "水平测试":
                contentContent(flag, holder,  "水平测试", R.mipmap.winter_shuiping, R.mipmap.arrow_black_right);
                break;
            case "水平自测":
                contentContent(flag, holder,  "水平自测", R.mipmap.winter_shuiping, R.mipmap.arrow_black_right);
                break;
            case "学科素养":
                contentContent(flag, holder,  "学科素养", R.mipmap.winter_suyang, R.mipmap.arrow_black_right);
                break;
            case "提能训练":
                contentContent(flag, holder,  "提能训练", R.mipmap.winter_tineng, R.mipmap.arrow_black_right);
                break;
            default:
                contentContent(flag, holder, title, 0, R.mipmap.arrow_black_right);
                break;
        }
    }

    /**
     * Flag 0 to 3 picks sub-row one to four. For example, flag 2 writes threeLeft, threeMiddle and
     * threeRight. Any other flag changes nothing.
     */
    private void contentContent(int flag, ChildViewHolder holder,  String content, int leftImg, int rightImg) {
        switch (flag) {
            case 0:
                holder.oneLeft.setImageResource(leftImg);
                holder.oneMiddle.setText(content);
                holder.oneRight.setImageResource(rightImg);
                break;
            case 1:
                holder.twoLeft.setImageResource(leftImg);
                holder.twoMiddle.setText(content);
                holder.twoRight.setImageResource(rightImg);
                break;
            case 2:
                holder.threeLeft.setImageResource(leftImg);
                holder.threeMiddle.setText(content);
                holder.threeRight.setImageResource(rightImg);
                break;
            case 3:
                holder.fourLeft.setImageResource(leftImg);
                holder.fourMiddle.setText(content);
                holder.fourRight.setImageResource(rightImg);
                break;
        }
    }
}
