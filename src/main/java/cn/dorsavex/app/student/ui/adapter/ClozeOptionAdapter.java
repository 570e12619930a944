/*
 * Shows one row per QuestionsBean of a cloze item: the group order number and options A to D, with
 * the option that matches the stored user answer tinted. Rows are recycled through a ViewHolder
 * kept in the view's tag. Every call first resets all four options to c333333 and then tints at
 * most one. Because of that order, a reused view drops the previous row's highlight.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class ClozeOptionAdapter extends BaseListAdapter<QuestionsBean> {
    public ClozeOptionAdapter(Context context, List<QuestionsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // list, mInflater and mContext come from BaseListAdapter. The bean is read before the view
        // is prepared, so a bad position fails before any inflation.
        QuestionsBean mQuestionsBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cloze_option, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Option text is parsed as HTML, so markup in the stored options renders as styled text. A
        // null option becomes an empty string before parsing.
        holder.optionA.setText(Html.fromHtml(mQuestionsBean.getOptionA()!=null?mQuestionsBean.getOptionA():""));
        holder.optionA.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionB.setText(Html.fromHtml(mQuestionsBean.getOptionB()!=null?mQuestionsBean.getOptionB():""));
        holder.optionB.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionC.setText(Html.fromHtml(mQuestionsBean.getOptionC()!=null?mQuestionsBean.getOptionC():""));
        holder.optionC.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionD.setText(Html.fromHtml(mQuestionsBean.getOptionD()!=null?mQuestionsBean.getOptionD():""));
        holder.optionD.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        // Concatenating with an empty string turns the group order into text before setText.
        holder.optionNo.setText(""+mQuestionsBean.getGroupOrder());
        // Only a non-null answer exactly equal to A, B, C or D (case-sensitive) tints its option
        // c49B9DF. Any other value, or a missing paper answer, leaves all four options in the
        // default colour.
        if (mQuestionsBean.getPaperUserAnswer() != null && mQuestionsBean.getPaperUserAnswer().getUserAnswer() != null) {
            String userAnswer = mQuestionsBean.getPaperUserAnswer().getUserAnswer();
            if ("A".equals(userAnswer)) {
                holder.optionA.setTextColor(ContextCompat.getColor(mContext,R.color.c49B9DF));
            } else if ("B".equals(userAnswer)) {
                holder.optionB.setTextColor(ContextCompat.getColor(mContext,R.color.c49B9DF));
            } else if ("C".equals(userAnswer)) {
                holder.optionC.setTextColor(ContextCompat.getColor(mContext,R.color.c49B9DF));
            } else if ("D".equals(userAnswer)) {
                holder.optionD.setTextColor(ContextCompat.getColor(mContext,R.color.c49B9DF));
            }
            }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.optionA)
        TextView optionA;
        @BindView(R.id.optionB)
        TextView optionB;
        @BindView(R.id.optionC)
        TextView optionC;
        @BindView(R.id.optionD)
        TextView optionD;
        @BindView(R.id.optionNo)
        TextView optionNo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
