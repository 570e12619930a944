/*
 * Shows one answer-detail page: a title, a question group rendered as HTML in a web view, and a
 * submit button that appears only on the last page. setQuestionInfo stores the group, its page
 * position, the page count and the listen flag, and assignView draws them. Drawing happens at once
 * if the view exists, or later from onCreateView, so the data and the view may arrive in either
 * order. Pressing submit hands control to the host AnswerDetailActivity through checkSubmitFlag.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerDetailActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XWebView;

public class AnswerDetailFragment extends BaseFragment {

    public static final String KEY_TEST = "testBean";
    public static final String KEY_POSITION = "postion";
    public static final String KEY_COUNT = "count";
    Unbinder unbinder;
    @BindView(R.id.ad_title)
    TextView adTitle;
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.correctSubmit)
    Button correctSubmit;
    AnswerSheetItemBean.QuestionNumberListBean questionBean;
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";
    private AnswerDetailActivity answerDetailActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_detail, container, false);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException under any other host activity; the reference is kept
        // for the submit click.
        answerDetailActivity = (AnswerDetailActivity) getActivity();
        assignView();
        return view;
    }

    /**
     * Page state written by setQuestionInfo. With the defaults CQGBean is null, so assignView
     * draws nothing until data arrives.
     */
    private int position = 0;
    private int count = 0;
    private CustomQuestionGroupBean CQGBean = null;
    private boolean isListen = false;
    /**
     * Stores the page data and redraws the page with it once its view exists.
     */
    public void setQuestionInfo(CustomQuestionGroupBean mgroupBean, int position, int count, boolean isListen){
        this.CQGBean = mgroupBean;
        this.position = position;
        this.count = count;
        this.isListen = isListen;
        if (getView() != null) {
            assignView();
        }
    }

    private void assignView() {
        // onCreateView can run before any data is set; setQuestionInfo redraws once it is.
        if (CQGBean == null) return;

        if (!StringUtils.isEmpty(CQGBean.getTitle())) {
            adTitle.setText(CQGBean.getTitle() + "");
            adTitle.setVisibility(View.VISIBLE);
        } else {
            adTitle.setText("");
            adTitle.setVisibility(View.GONE);
        }

        // The group HTML is built from the bean, page position and listen flag, and is passed
        // through getNewContent before loading with an empty base URL.
        String html = HtmlFormat2.getNewContent(HtmlFormat2.getQuestionGroupHtmlByBean(CQGBean, position,true, isListen));
        LogUtils.e("AnswerDetailFragment:HtmlFormat = ", html);
            plTestTitle.loadDataWithBaseURL("", html, mimeType, encoding, null);

        // Submit shows only on the final page: with count 5, positions run 0 to 4 and only
        // position 4 equals count-1. With count 0 no position matches, so it stays hidden.
        if (position==count-1) {
            correctSubmit.setVisibility(View.VISIBLE);
        } else {
            correctSubmit.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.correctSubmit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.correctSubmit://提交
                // The host activity decides whether and how the answers are submitted.
                answerDetailActivity.checkSubmitFlag();
                break;

            default:
        }
    }
}
