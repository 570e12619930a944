/*
 * Fills a grid of answer images, with one AnswersFileIdsBean per cell. An entry whose URL starts
 * with "http" shows the loaded image, a grey background and the delete controls. Every other entry
 * shows the upload placeholder on white with the delete controls hidden.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.view.RoundAngleImageView;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

public class WinterUploadMyAnswerAdapter extends BaseListAdapter<AnswersFileIdsBean> {

    public WinterUploadMyAnswerAdapter(Context context, List<AnswersFileIdsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        AnswersFileIdsBean entity = list.get(position);
        ViewHolder holder;

        // A new cell is inflated on every call and convertView is not reused, so no state carries
        // over between cells. attachToRoot is false because the grid attaches the view itself.
        convertView = mInflater.inflate(R.layout.item_grid_winter_uploadmypic, parent, false);
        holder = new ViewHolder(convertView);
        // A null URL, or any value not starting with "http", counts as a placeholder. A value
        // starting with "https" also passes this check.
        if (entity.getUrl() != null && entity.getUrl().startsWith("http")) {
            holder.delImg.setVisibility(View.VISIBLE);
            holder.ll_delImg.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, entity.getUrl(), holder.uploadImg);
            holder.uploadImg.setBackgroundResource(R.color.cC1C1C1);
        } else {
            holder.delImg.setVisibility(View.GONE);
            holder.ll_delImg.setVisibility(View.GONE);
            holder.uploadImg.setImageResource(R.mipmap.winter_upload_img);
            holder.uploadImg.setBackgroundResource(R.color.cffffff);
        }
        return convertView;

    }

    static class ViewHolder {
        @BindView(R.id.upload_img)
        RoundAngleImageView uploadImg;
        @BindView(R.id.del_img)
        TextView delImg;
        @BindView(R.id.ll_del_img)
        LinearLayout ll_delImg;

        /**
         * ButterKnife fills the annotated fields through the generated binding class. The returned
         * Unbinder is not kept.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
