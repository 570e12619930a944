/*
 * Fills the list of students to choose from, with one row per PkStudent showing a group letter,
 * the name and a check mark. bindView reuses the row's ViewHolder, then asks getSectionForPosition
 * for the row's group and getPositionForSection for where that group starts. The letter shows only
 * on that first row. The check icon follows each student's isSelected flag, so toggling the flag
 * and refreshing the list updates the marks.
 */
package cn.dorsavex.app.student.ui.activity.item_my.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PkStudent;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 选择比拼对象的列表：按拼音首字母分组，每组第一行显示字母，选中的同学打勾
 */
public class ChooseCompeteSortAdapter extends BaseListAdapter<PkStudent> {

    public ChooseCompeteSortAdapter(Context mContext, List<PkStudent> list) {
        super(mContext, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Its three child views are
        // looked up once and kept in the tag.
        ViewHolder holder;
        PkStudent student = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_compete, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvName = (TextView) convertView.findViewById(R.id.compete_name);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.compete_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 该分组的第一行显示分组字母
        int section = getSectionForPosition(position);
        // Every row sets the letter's visibility both ways, because a recycled row may still show
        // the header of the row it held before.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(student.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(student.getName());
        holder.ivCheck.setImageResource(student.isSelected ? R.mipmap.choose_check_selected : R.mipmap.choose_check_nomal);
        return convertView;
    }

    /**
     * 某一行所在分组的字母（char 值）
     */
    public int getSectionForPosition(int position) {
        // Reads the first char of sortLetters without a null or empty check, so every student
        // needs a non-empty sortLetters before the list is shown.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 某个字母分组第一次出现的位置，没有该字母时返回 -1
     */
    public int getPositionForSection(int section) {
        // Scans from the top on each call. Rows with null or empty sortLetters are skipped, and
        // each first letter is upper-cased before it is compared with section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null && !sortStr.isEmpty() && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        ImageView ivCheck;
    }
}
