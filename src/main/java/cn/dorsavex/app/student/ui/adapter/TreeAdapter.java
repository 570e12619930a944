/*
 * Adapts a flat list of MenuTree nodes into indented rows for a tree menu. bindView reuses each
 * row's ViewHolder through the view tag and indents the row by the node's level. It renders the
 * node text as HTML, then sets icon visibility and text color from whether the node has children
 * and whether it is selected.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import com.shizhefei.view.utils.DisplayUtil;

import java.util.List;

public class TreeAdapter extends BaseListAdapter<MenuTree> {

    /**
     * Kept beside the base class's mContext and used here only for the dp-to-pixel indent
     * conversion.
     */
    private Context context;

    public TreeAdapter(Context context, List<MenuTree> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View bindView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        // A new row stores its holder as the view tag, and a recycled row gets that same holder
        // back, so the view lookups run once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_tree, viewGroup, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        MenuTree tree = list.get(i);
        int level = tree.getLevel();
        // The indent grows by 13 dp per level, so a level-2 node gets 26 dp converted to pixels as
        // left padding and a level-0 node gets none.
        int left = DisplayUtil.dipToPix(context, 13 * level);
        // Top and bottom padding come from the icon, and right padding is forced to zero.
        mViewHolder.treeMenu.setPadding(left, mViewHolder.treeIcon.getPaddingTop(), 0, mViewHolder.treeIcon.getPaddingBottom());
        mViewHolder.treeText.setText(Html.fromHtml(tree.getText()));
        // Every branch sets both icon visibility and text color, because a recycled row would
        // otherwise keep the look of the node it showed before.
        if (tree.isHasChild()) {
            mViewHolder.treeIcon.setVisibility(View.GONE);
            mViewHolder.treeText.setTextColor(ContextCompat.getColor(mContext,R.color.c666666));
        } else if (!tree.isHasChild()) {
            // Only a selected leaf shows the icon with c333333 text. Parent nodes and unselected
            // leaves hide the icon and use c666666.
            if (tree.isSelected()) {
                mViewHolder.treeIcon.setVisibility(View.VISIBLE);
                mViewHolder.treeText.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
            } else {
                mViewHolder.treeText.setTextColor((ContextCompat.getColor(mContext,R.color.c666666)));
                mViewHolder.treeIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tree_text)
        TextView treeText;
        @BindView(R.id.tree_icon)
        ImageView treeIcon;
        @BindView(R.id.tree_menu)
        RelativeLayout treeMenu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
