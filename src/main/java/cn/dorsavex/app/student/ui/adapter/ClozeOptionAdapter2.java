/*
 * Shows one row per CustomQuestionBean of a cloze item: its group order number and the four
 * options, with the option matching the stored user answer tinted. The bean type differs from
 * ClozeOptionAdapter, but the rendering steps are the same. Recycled rows keep their ViewHolder in
 * the tag. Each call repaints all four options in c333333 before tinting one, so no highlight
 * carries over from a reused view.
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
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class ClozeOptionAdapter2 extends BaseListAdapter<CustomQuestionBean> {
    public ClozeOptionAdapter2(Context context, List<CustomQuestionBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // list, mInflater and mContext come from BaseListAdapter. list.get throws for a position
        // outside the list.
        CustomQuestionBean mQuestionsBean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cloze_option, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Options go through Html.fromHtml, so any markup they hold is rendered. A null option is
        // replaced with an empty string first.
        holder.optionA.setText(Html.fromHtml(mQuestionsBean.getOptionA()!=null?mQuestionsBean.getOptionA():""));
        holder.optionA.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionB.setText(Html.fromHtml(mQuestionsBean.getOptionB()!=null?mQuestionsBean.getOptionB():""));
        holder.optionB.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionC.setText(Html.fromHtml(mQuestionsBean.getOptionC()!=null?mQuestionsBean.getOptionC():""));
        holder.optionC.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        holder.optionD.setText(Html.fromHtml(mQuestionsBean.getOptionD()!=null?mQuestionsBean.getOptionD():""));
        holder.optionD.setTextColor(ContextCompat.getColor(mContext,R.color.c333333));
        // The empty-string prefix converts the group order to text before it is set.
        holder.optionNo.setText(""+mQuestionsBean.getGroupOrder());
        // Tinting needs both a paper answer and a non-null answer string. Only exact,
        // case-sensitive A, B, C or D gets the c49B9DF colour, and anything else leaves every
        // option uncoloured.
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
