/*
 * Builds the number cells for one group of the compensation answer card, one cell per question
 * group, and marks each cell by the first question's answer. The number comes from the group's
 * position in the host activity's list when the context is an AnswerCardActivity, and from fixLen
 * plus the adapter position otherwise. Subclasses change only how a cell is marked, by overriding
 * mark.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerCardActivity;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.List;

/**
 * 补偿训练答题卡一组的题号格子：一个题组一格，序号是题组在服务器题组列表中的位置 + 1
 * （补偿训练页的页码，同 AnswerCardActivity.clickGroupGridView 打开的页；报告页的题组已按分组
 * 重排，序号从 fixLen + 1 起）；题组第一小题已作答的标成已答。
 */
public class AnswerCardGridAdapter extends BaseListAdapter<QuestionGroupBean> {

    /**
     * Offset for numbering, used only when the context is not an AnswerCardActivity.
     */
    private int fixLen;

    public AnswerCardGridAdapter(Context context, List<QuestionGroupBean> list, int fixLen) {
        super(context, list);
        this.fixLen = fixLen;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p_tab_circle, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_bg);
        // indexOf gives -1 for a group not in the activity's list, so that cell shows 0. Outside
        // the activity, fixLen 5 and position 2 give the number 8.
        int index = mContext instanceof AnswerCardActivity
                ? ((AnswerCardActivity) mContext).groupListBeanList.indexOf(list.get(position)) : fixLen + position;
        textView.setText("" + (index + 1));

        PaperUserAnswersBean answer = null;
        List<QuestionsBean> questions = list.get(position).getQuestions();
        // A group with no questions gets a null answer, which mark shows as unanswered.
        if (!StringUtils.isEmpty(questions)) {
            answer = questions.get(0).getPaperUserAnswer();
        }
        mark(textView, imageView, answer);
        return convertView;
    }

    /**
     * 按题组第一小题的作答（没有时为 null）标记格子：已作答的标成已答
     */
    protected void mark(TextView textView, ImageView imageView, PaperUserAnswersBean answer) {
        // The background is the same for every cell, so only the text color tells answered cells
        // (blue) from unanswered ones (gray); an empty user answer counts as unanswered.
        imageView.setImageResource(R.mipmap.iundo_bg);
        boolean answered = answer != null && !StringUtils.isEmpty(answer.getUserAnswer());
        textView.setTextColor(ContextCompat.getColor(mContext, answered ? R.color.c2DA3FF : R.color.c999999));
    }
}
