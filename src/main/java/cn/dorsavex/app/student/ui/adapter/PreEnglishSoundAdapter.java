/*
 * Lists English audio categories as cards that reuse the Chinese sound row layout and holder. Each
 * card shows the category name and a title, and the background cycles through three images by
 * position.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

/**
 * 英语音频卡片：与 PreChineseSoundAdapter 同一行布局，上面是分类名，下面是标题，三种底色轮换。
 */
public class PreEnglishSoundAdapter extends BaseListAdapter<EnCategory> {

    public PreEnglishSoundAdapter(Context context, List<EnCategory> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        EnCategory category = list.get(position);

        // Because the holder class is borrowed from PreChineseSoundAdapter,
        // item_list_pre_chinese_sound has to hold every view that holder binds.
        final PreChineseSoundAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_pre_chinese_sound, parent, false);
            holder = new PreChineseSoundAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PreChineseSoundAdapter.ViewHolder) convertView.getTag();
        }

        holder.preCSoundSection.setText(StringUtils.getText(category.getCategoryName()));
        // 没有标题的（如弹出的分类选择）显示分类名
        String title = StringUtils.isEmpty(category.getTitle()) ? category.getCategoryName() : category.getTitle();
        // The title may contain HTML markup, and Html.fromHtml turns it into styled text instead
        // of showing raw tags.
        holder.preCSoundName.setText(Html.fromHtml(StringUtils.getText(title)));

        // The position modulo 3 picks the background; for example, position 4 gives 1 and so uses
        // the second image.
        switch (position % 3) {
            case 0:
                holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_1);
                break;
            case 1:
                holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_2);
                break;
            case 2:
                holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_3);
                break;
        }
        return convertView;
    }
}
