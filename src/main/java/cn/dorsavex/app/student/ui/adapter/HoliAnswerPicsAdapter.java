/*
 * Shows a user's uploaded answer images, one per row, loading each bean's URL into a reused image
 * view.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

/**
 * 假期作业答题卡里"我的答案"：每行一张自己上传的答题图片。
 */
public class HoliAnswerPicsAdapter extends BaseListAdapter<AnswersFileIdsBean> {

    public HoliAnswerPicsAdapter(Context context, List<AnswersFileIdsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AnswersFileIdsBean bean = list.get(position);
        ViewHolder holder;
        // The image view is looked up once per inflated row and kept on the row's tag, so a
        // recycled row reuses it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_holi_answer_pic, parent, false);
            holder = new ViewHolder();
            holder.answerPic = (ImageView) convertView.findViewById(R.id.answer_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This load passes no placeholder or error images, so a recycled row can show its previous
        // image until the new one arrives.
        ImageLoader.load(mContext, bean.getUrl(), holder.answerPic);
        return convertView;
    }

    static class ViewHolder {
        ImageView answerPic;
    }
}
