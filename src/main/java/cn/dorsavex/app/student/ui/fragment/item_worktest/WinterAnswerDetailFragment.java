/*
 * Renders one question group of a winter homework answer sheet as HTML in a web view, with an
 * optional title, and shows the submit button on the last page. The host activity supplies data
 * through setQuestionInfo, which may run before or after the view exists. The values are stored,
 * and assignView draws them either right away or from onCreateView. Submitting is handed to the
 * host's checkSubmitFlag.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.ui.activity.custom.HtmlFormat2;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterAnswerDetailActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XWebView;

public class WinterAnswerDetailFragment extends BaseFragment {

    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.ad_title)
    TextView adTitle;
    @BindView(R.id.correctSubmit)
    Button correctSubmit;
    Unbinder unbinder;

    private WinterAnswerDetailActivity answerDetailActivity;


    public static final String KEY_POSITION = "postion";
    public static final String KEY_COUNT = "count";
    public static final String KEY_TEST = "testBean";
    AnswerSheetItemBean.QuestionNumberListBean questionBean;
    private int position = 0;
    private int count = 0;
    private CustomQuestionGroupBean CQGBean = null;
    private boolean isListen = false;// 该试卷是否可以听读

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winter_answer_detail, container, false);
        ButterKnife.bind(this, view);
        // The host must be a WinterAnswerDetailActivity; the cast happens before assignView, which
        // reads the activity's status.
        answerDetailActivity = (WinterAnswerDetailActivity) getActivity();

        assignView();
        return view;
    }

    public void setQuestionInfo(CustomQuestionGroupBean bean, int position, int count, boolean isListen) {
        this.CQGBean = bean;
        this.position = position;
        this.count = count;
        this.isListen = isListen;
        // Without a view there is nothing to draw yet; onCreateView later calls assignView with
        // these stored values.
        if (getView() != null) assignView();
    }

    private void assignView() {
        // Nothing is drawn until setQuestionInfo has supplied a group.
        if(CQGBean == null) return;
        String content = "";
        if(!StringUtils.isEmpty(CQGBean.getTitle())) {
            content = CQGBean.getTitle();
            adTitle.setText("" + content);
            adTitle.setVisibility(View.VISIBLE);
        } else {
            adTitle.setText("");
            adTitle.setVisibility(View.GONE);
        }


        String HtmlFormat_5 = HtmlFormat2.getQuestionGroupHtmlByBean(CQGBean, position, true, isListen);
        content = HtmlFormat2.getNewContent(HtmlFormat_5);
        LogUtils.e("WinterAnswerDetailFragment:HtmlFormat = " , content);
        plTestTitle.loadDataWithBaseURL("", content, mimeType, encoding, null);

        // When the host status is "6", the button's visibility is left untouched. Otherwise it
        // shows only on the last page: with count 5, only at position 4, and never when count is
        // 0.
        if(!"6".equals(answerDetailActivity.status)){
            if (position == count - 1) {
                correctSubmit.setVisibility(View.VISIBLE);
            } else {
                correctSubmit.setVisibility(View.GONE);
            }
        }
    }


    @OnClick(R.id.correctSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.correctSubmit:
                answerDetailActivity.checkSubmitFlag();
                break;
        }
    }


}
