/*
 * Shows titled video groups in an expandable list where each group expands into one grid of that
 * group's videos. Group rows show the title, and the single child row hosts a GridView backed by a
 * new VideoItemGridAdapter. Both row kinds carry their positions as keyed tags. Taps in a grid
 * come back through onItemClick, which reads the group position from the grid's tag and passes it
 * with the tapped item's position to the Callback.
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
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.bean.VideoListTitle;

import java.util.ArrayList;
import java.util.List;

public class VideoListExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The list is held by reference. setList swaps it without notifying, so callers must call
     * notifyDataSetChanged for the list view to refresh.
     */
    public List<VideoListTitle> assignGroupBeanList = new ArrayList<>();
    List<VideoListBean> videoListBeen = new ArrayList<>();
    Context context;
    VideoItemGridAdapter groupAdapter;
    /**
     * Set only by the three-argument constructor, and onItemClick calls it directly, so grid taps
     * need it supplied.
     */
    private Callback mCallback;

    public VideoListExpdListAdapter(Context context, List<VideoListTitle> list) {
        this.context = context;
        this.assignGroupBeanList = list;
    }

    public void setList(List<VideoListTitle> list) {
        this.assignGroupBeanList = list;
    }

    public VideoListExpdListAdapter(Context context, List<VideoListTitle> list, Callback callback) {
        this.context = context;
        this.assignGroupBeanList = list;
        mCallback = callback;
    }

    @Override
    public int getGroupCount() {
        return assignGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group always has exactly one child row, the grid holding all of that group's
        // videos.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assignGroupBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole video list whatever childPosition is, matching the single grid
        // child.
        return assignGroupBeanList.get(groupPosition).getVideoListBeen();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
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
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied from a parent.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videolist_group_parent_item, null);
        }
        // Both tag keys are set on every row, with -1 in the child key marking a group row. This
        // lets a caller tell group rows from child rows and recover their positions.
        convertView.setTag(R.layout.videolist_group_parent_item, groupPosition);
        convertView.setTag(R.layout.videolist_group_child_item, -1);
        TextView mTextView = (TextView) convertView.findViewById(R.id.vl_parent_title);
        mTextView.setText(assignGroupBeanList.get(groupPosition).getTitle());
        videoListBeen = assignGroupBeanList.get(groupPosition).getVideoListBeen();
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.videolist_group_child_item, null);
        }
        convertView.setTag(R.layout.videolist_group_parent_item, groupPosition);
        convertView.setTag(R.layout.videolist_group_child_item, childPosition);
        GridView childgv = convertView.findViewById(R.id.vl_child_gridview_group);
        TextView textView = convertView.findViewById(R.id.grid_empty);
        List<VideoListBean> groupbeans = new ArrayList<>();
        // A new grid adapter is built on each call, so the grid always shows the group's current
        // list. An empty list makes the grid show the grid_empty text through setEmptyView.
        groupAdapter = new VideoItemGridAdapter(context, assignGroupBeanList.get(groupPosition).getVideoListBeen());
        childgv.setAdapter(groupAdapter);
        childgv.setEmptyView(textView);
        // This group position is read back in onItemClick to tell which group's grid was tapped.
        childgv.setTag(groupPosition);
        childgv.setOnItemClickListener(this);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unboxes the Integer tag set in getChildView. Tapping the third video in group 1 calls
        // clickGroupGridView(grid, 1, 2).
        mCallback.clickGroupGridView(parent, (int) parent.getTag(), position);
    }

    public interface Callback {
        /**
         * Receives the tapped grid view, its group position and the item position within that
         * grid.
         */
        public void clickGroupGridView(View view, int groupPiostion, int childposition);

    }
}
