/*
 * Fills the cells of a subject grid: each bean becomes a cell with an icon and a colored label.
 * bindView reuses recycled cells through a ViewHolder kept in the view's tag. It then picks the
 * icon and text color from the bean's value code. Unknown codes get no icon and the text color the
 * layout started with, and the text's selected state follows the bean's isSelected flag.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.WrongCollectionSubjectBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class WrongProblemSubjectAdapter extends BaseListAdapter<WrongCollectionSubjectBean> {


    public WrongProblemSubjectAdapter(Context context, List<WrongCollectionSubjectBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        WrongCollectionSubjectBean hwSubjectBean = list.get(position);

        ViewHolder holder;

        // A null convertView means there is no cell to recycle: inflate one, build its holder and
        // store the holder in the tag so later binds of this view skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridlist_wp_subject, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view's tag holds the holder that was set when the view was inflated
            // above.
            holder = (ViewHolder) convertView.getTag();
        }


        // Each known code maps to one icon and one color, and every branch sets the image, the
        // text and the color, so a recycled cell keeps nothing from the bean it showed before. The
        // constant is on the left, so a null value falls through to the else branch.
        if ("01".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_chinese01);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c72C7E6));
        } else if ("02".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_math02);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c93D49E));
        } else if ("03".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_english03);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.cA18CDD));
        } else if ("06".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_physics06);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.cF2B679));
        } else if ("08".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_chemistry08);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c71C7E6));
        } else if ("07".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_biology07);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.cF3BA7F));
        } else if ("04".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_moral04);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c6FC6E5));
        } else if ("05".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_history05);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c9D87DB));
        } else if ("09".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_geography09);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.c90D29B));
        } else if ("10".equals(hwSubjectBean.getValue())) {
            holder.wpImage.setBackgroundResource(R.mipmap.s_science10);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(mContext.getResources().getColor(R.color.cFDBB0D));
        } else {
            // Unmatched codes, null included, clear the background with resource id 0 and restore
            // the color captured when the holder was built. Example: a cell first bound to "02"
            // and then recycled for "11" loses its icon and color here.
            holder.wpImage.setBackgroundResource(0);
            holder.wpText.setText(hwSubjectBean.getLabel());
            holder.wpText.setTextColor(holder.defaultTextColors);
        }

        // Set on every bind, not only when the cell is created, so the selected state of a
        // previous row does not carry into a recycled cell.
        holder.wpText.setSelected(hwSubjectBean.isSelected);
        return convertView;

    }

    /**
     * Caches a cell's two child views and their starting text colors, so each bind avoids looking
     * the views up again.
     */
    static class ViewHolder {
        @BindView(R.id.wp_image)
        ImageView wpImage;
        @BindView(R.id.wp_text)
        TextView wpText;
        /**
         * Read right after binding, before any bind has changed the color, so it holds the
         * layout's own colors; the else branch in bindView depends on it.
         */
        final ColorStateList defaultTextColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultTextColors = wpText.getTextColors();
        }
    }
}
