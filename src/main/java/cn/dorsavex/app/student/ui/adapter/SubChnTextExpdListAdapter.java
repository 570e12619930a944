/*
 * Backs an expandable list with article beans as groups and each bean's children as child rows.
 * Group and child counts read the same list the views read, so a group whose children list is null
 * reports zero children and is never asked for a child view. Titles are rendered from HTML, and
 * child rows are numbered from their position.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.TZTSArticleBean;

import java.util.List;

/**
 * 语文课文详情的资源列表：每组是一项资源（标题），组下是它的子条目，按 1. 2. 3. 编号
 */
public class SubChnTextExpdListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<TZTSArticleBean> list;

    public SubChnTextExpdListAdapter(Context context, List<TZTSArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list gives an empty list view instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TZTSArticleBean.ChildrensBean> childrens = list.get(groupPosition).getChildrens();
        // Returning 0 for null children means getChild and getChildView are only called for groups
        // that have children.
        return childrens == null ? 0 : childrens.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_chn_text_group_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.sub_chn_text_group_title);
        String text = list.get(groupPosition).getTitle();
        // A null title shows as empty text; anything else is parsed as HTML.
        title.setText(text == null ? "" : Html.fromHtml(text));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_chn_magazine_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.sub_chn_magazine_list_text);
        String text = list.get(groupPosition).getChildrens().get(childPosition).getTitle();
        // The number is childPosition + 1, so the first child reads "1. ...". Joining the parsed
        // HTML to a String keeps only its plain text.
        title.setText((childPosition + 1) + ". " + (text == null ? "" : Html.fromHtml(text)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes child rows clickable, so child click listeners fire.
        return true;
    }
}
