/*
 * Draws the question-number cells of one answer-card group from a list of number beans. A single
 * flag set at construction decides between two display modes: before commit, cells show only
 * whether a result exists; after commit, they show the grading result. Each bind sets both the
 * background and the text color, so reused cells never carry over the previous state.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 答题卡一组的题号格子。交卷后按批改结果着色（"0" 对、"1" 错、"2" 半对，其余未批改），
 * 与逐题解析页签一致；交卷前不显示对错，有作答结果的题号标成已答。
 * 格子的 tag 不用：CustomAnsExpdListAdapter 点击时会把题号 bean 放进被点格子的 tag。
 */
public class CustomAnsGridAdapter extends BaseListAdapter<AnswerSheetItemBean.QuestionNumberListBean> {

    /**
     * Fixed at construction, so switching modes needs a new adapter.
     */
    private boolean isBeforeCommit;

    public CustomAnsGridAdapter(Context context, List<AnswerSheetItemBean.QuestionNumberListBean> list, boolean isBeforeCommit, boolean isPicUploaded) {
        super(context, list);
        this.isBeforeCommit = isBeforeCommit;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p_tab_circle, parent, false);
        }
        AnswerSheetItemBean.QuestionNumberListBean bean = list.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.item_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_bg);
        textView.setText(bean.getNumberName() + "");

        String result = bean.getResult();
        // Before commit, any non-empty result, even "1", only turns the number blue on the undone
        // background, so no right or wrong is shown.
        if (isBeforeCommit) {
            imageView.setImageResource(R.mipmap.iundo_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, result != null && !result.isEmpty() ? R.color.c2DA3FF : R.color.c999999));
        } else if ("0".equals(result)) {
            imageView.setImageResource(R.mipmap.iright_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c30C3A6));
        } else if ("1".equals(result)) {
            imageView.setImageResource(R.mipmap.iwrong_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cFB3954));
        } else if ("2".equals(result)) {
            imageView.setImageResource(R.mipmap.ihalfright_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.cFD9433));
        } else {
            imageView.setImageResource(R.mipmap.iundo_bg);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
        }
        return convertView;
    }
}
