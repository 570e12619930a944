/*
 * Draws a preview-report grid with one numbered circle per question group. The color is decided by
 * the group's first question: green when it has an answer key and a user result of "0", red
 * otherwise.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 预习报告题号格子：一组一格，从 1 编号；组内第一题答对（结果 "0"）为对，否则为错。
 * 与 PLReprotGrid2Adapter 同一格子布局。
 */
public class PLReprotGridAdapter extends BaseListAdapter<QuestionGroupBean> {

    public PLReprotGridAdapter(Context context, List<QuestionGroupBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        QuestionGroupBean model = list.get(position);
        // The holder class comes from PLReprotGrid2Adapter, so p_answer_circle must contain the
        // views that holder expects.
        PLReprotGrid2Adapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p_answer_circle, parent, false);
            viewHolder = new PLReprotGrid2Adapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PLReprotGrid2Adapter.ViewHolder) convertView.getTag();
        }
        // Numbering follows the adapter position, so the first group shows 1, whatever order the
        // groups came in.
        viewHolder.label.setText("" + (position + 1));
        // 与 PLTestReportActivity 统计正确率的判断相同
        QuestionsBean question = model.getQuestions().get(0);
        // An unanswered question, a question without an answer key, or any result other than "0"
        // all count as wrong and are drawn in red.
        if (question.getAnswer() != null && question.getPaperUserAnswer() != null
                && "0".equals(question.getPaperUserAnswer().getResult())) {
            viewHolder.img.setImageResource(R.drawable.p_shape_circle_100_null);
            viewHolder.label.setTextColor(ContextCompat.getColor(mContext, R.color.c30C3A6));
        } else {
            viewHolder.img.setImageResource(R.drawable.p_shape_circle_0_null);
            viewHolder.label.setTextColor(ContextCompat.getColor(mContext, R.color.cFB3954));
        }
        return convertView;
    }
}
