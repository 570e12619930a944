/*
 * Fills grid cells with a video's name, category label and thumbnail, reusing each cell's
 * ViewHolder through the view tag. The name is rendered as HTML. The thumbnail is loaded from its
 * URL when one is present; otherwise a fixed image is shown.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

public class VideoItemGridAdapter extends BaseListAdapter<VideoListBean> {
    public VideoItemGridAdapter(Context context, List<VideoListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        VideoListBean bean = list.get(position);
        ViewHolder viewHolder = null;
        // Only a new cell inflates and binds its views; a recycled cell takes its holder from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_video_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Html.fromHtml lets markup in the resource name appear as formatted text rather than raw
        // tags.
        viewHolder.name.setText(Html.fromHtml(bean.getResName()));
        viewHolder.lable.setText(bean.getCategoryTitle());
        // A null or empty thumbnail shows the nophoto image, so a recycled cell never keeps an
        // earlier video's picture.
        if (bean.getThumbnail() != null && !bean.getThumbnail().isEmpty()) {
            // The cast requires mContext to be an Activity, or it throws ClassCastException here.
            // The two mipmaps are shown while loading and on failure.
            ImageLoader.load((Activity)mContext, bean.getThumbnail(), R.mipmap.img_load_place,R.mipmap.img_load_error,viewHolder.img);
        } else {
            viewHolder.img.setImageResource(R.mipmap.nophoto);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.gl_grid_text)
        TextView name;
        @BindView(R.id.gl_grid_img)
        ImageView img;
        @BindView(R.id.lable)
        TextView lable;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
