/*
 * Shows the student's marked answer images as a list, loading one image per row from the bean's
 * URL.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

/**
 * 我的答案图片列表：每行一张学生上传、老师批注过的答案图片。
 */
public class AnswerPicsAdapter extends BaseListAdapter<PicAndMarkBean.UserMarkFileListBean> {

    public AnswerPicsAdapter(Context context, List<PicAndMarkBean.UserMarkFileListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Views are reused but no holder is kept, so findViewById runs on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_answer_pics, parent, false);
        }
        ImageView pic = (ImageView) convertView.findViewById(R.id.answer_pic);
        // The same placeholder is shown both while the image loads and when loading fails.
        ImageLoader.load(mContext, list.get(position).getUrl(), R.mipmap.img_load_place, R.mipmap.img_load_place, pic);
        return convertView;
    }
}
