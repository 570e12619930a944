/*
 * Report version of AnswerCardGridAdapter: it keeps the parent's cell inflation and numbering and
 * overrides only mark, so cells are colored by grading result instead of by whether they were
 * answered.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;

import java.util.List;

/**
 * 补偿训练报告一组的题号格子：一个题组一格，序号从 fixLen + 1 起；
 * 按题组第一小题的结果着色（"0" 对、"1" 错、"2" 半对，其余未批改），与逐题报告页签一致。
 */
public class AnswerReportGridAdapter extends AnswerCardGridAdapter {

    public AnswerReportGridAdapter(Context context, List<QuestionGroupBean> list, int fixLen) {
        super(context, list, fixLen);
    }

    @Override
    protected void mark(TextView textView, ImageView imageView, PaperUserAnswersBean answer) {
        // A null answer gives a null result, which falls through to the gray, normal-background
        // branch.
        String result = answer == null ? null : answer.getResult();
        if ("0".equals(result)) {
            imageView.setImageResource(R.mipmap.s_bg_wright);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c65b113));
        } else if ("1".equals(result)) {
            imageView.setImageResource(R.mipmap.s_bg_wrong);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cff0000));
        } else if ("2".equals(result)) {
            imageView.setImageResource(R.mipmap.s_bg_half);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cF2B679));
        } else {
            imageView.setImageResource(R.mipmap.s_bg_nomal);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
        }
    }
}
