/*
 * Renders a grid of answer-image tiles sized so five fit across the screen. An entry whose URL
 * starts with "http" loads that picture and shows the delete icon. Any other entry, including one
 * with a null URL, shows a fixed placeholder image with a counter label instead.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlbase.utils.DensityUtils;
import cn.dorsavex.hlbase.utils.ScreenUtil;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

public class UploadMyAnswerAdapter extends BaseListAdapter<AnswersFileIdsBean> {
    public UploadMyAnswerAdapter(Context context, List<AnswersFileIdsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        AnswersFileIdsBean ansbean = list.get(position);
        // A fresh cell is inflated on every call and convertView is not reused, so no holder is
        // kept in a tag.
        convertView = mInflater.inflate(R.layout.item_grid_uploadmypic, parent, false);
        ViewHolder mViewHolder = new ViewHolder(convertView);
        // The null check comes first so a missing URL falls to the placeholder branch instead of
        // throwing on startsWith.
        if (ansbean.getUrl() != null && ansbean.getUrl().startsWith("http")) {
            mViewHolder.delImg.setVisibility(View.VISIBLE);
            mViewHolder.tv_delete.setVisibility(View.GONE);
            ImageLoader.load(mContext,ansbean.getUrl(), mViewHolder.uploadImg);
        } else {
            mViewHolder.delImg.setVisibility(View.GONE);
            mViewHolder.uploadImg.setImageResource(R.mipmap.homework_uploadpic);
            // With exactly one entry the fixed label is shown; otherwise the label is size minus
            // one out of 5, so four entries read 3/5.
            mViewHolder.tv_delete.setText(list.size() == 1 ? "添加图片" : list.size() - 1 + "/5");
            mViewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        // Integer division splits the screen width minus 60 dp into five columns. On a 1080 px
        // screen at density 3, (1080 - 180) / 5 = 180 px.
        int width = (ScreenUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60)) / 5;
        ViewGroup.LayoutParams lp = mViewHolder.rlImg.getLayoutParams();
        // Subtracting 5 dp makes the tile square and slightly smaller than its column, e.g. 180 -
        // 15 = 165 px on each side.
        lp.width = width - DensityUtils.dp2px(mContext, 5);
        lp.height = width - DensityUtils.dp2px(mContext, 5);
        mViewHolder.rlImg.setLayoutParams(lp);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.upload_img)
        ImageView uploadImg;
        @BindView(R.id.tv_deletePic)
        TextView tv_delete;
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.del_img)
        ImageView delImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
