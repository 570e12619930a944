/*
 * Shows one question group of a compensation report as HTML, with the user's answer text and a
 * verdict image. The buying user can mark the answer right, wrong or half right, and on the last
 * page can submit the whole correction. The host CompenReportActivity supplies the shared
 * compensationBean, pager, adapter and page count. Taps post messages to mJSHandler, which calls
 * WorkPresenter. success then stores the verdict and moves the pager, or runs a pre-submit check
 * that either submits or opens a confirm dialog answered in onActivityResult.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.CheckBeforeCorrectBean;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompenReportActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XWebView;

public class CompenReportFragment extends BaseFragment implements WorkContract.View {

    public static final String KEY_TEST = "testBean";
    public static final String KEY_POSITION = "postion";
    public static final String KEY_STATUS = "correctStatus";
    public static final String KEY_COMP_ID = "compId";
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    @BindView(R.id.compen_report_wrong)
    ImageButton correctWrong;
    @BindView(R.id.compen_report_half)
    ImageButton correctHalf;
    @BindView(R.id.compen_report_right)
    ImageButton correctRight;
    @BindView(R.id.compen_report_answer)
    TextView userAnswer;
    @BindView(R.id.compen_report_correct)
    LinearLayout correctLayout;

    private QuestionGroupBean bean;
    @BindView(R.id.compen_report_img)
    ImageView answerImg;
    /**
     * The web view loads with this base so that relative paths in the HTML resolve against the
     * app's assets folder.
     */
    String baseUrl = "file:///android_asset/";
    private String answer = "";
    private int position = 0;
    private String compId;
    WorkPresenter mPresenter;
    SubmitCallBack submitCallBack;
    private String title;
    CompenReportActivity compenReportActivity;
    /**
     * correctStatus holds the verdict last sent, written into the question when the update
     * succeeds. status is the report state from the arguments; "2" is one condition for showing
     * submit.
     */
    private String correctStatus;
    private String status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a CompenReportActivity host, whose compensationBean, pager, adapter
        // and count are read later.
        compenReportActivity = (CompenReportActivity) getActivity();
        mPresenter = new WorkPresenter(this);
        Bundle arguments = getArguments();
        // Without the group key an error is shown and the activity is closed.
        if(arguments.containsKey(KEY_TEST)){
            bean = (QuestionGroupBean) arguments.getSerializable(KEY_TEST);
            position = arguments.getInt(KEY_POSITION,0);
            compId = arguments.getString(KEY_COMP_ID);
            status = arguments.getString(KEY_STATUS);
        }else {
            hProgress.showErrorWithStatus("数据传递异常");
            getActivity().finish();
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compen_report, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must be called before the view is created, because initView reads it once to decide whether
     * the submit button shows.
     */
    public void setCallBack(SubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }

    private void initView() {
        if (bean == null) return;

        // Only the first question drives the verdict area. When its selectable flag is "1",
        // correctLayout and answerImg keep their layout defaults.
        if (bean.getQuestions().get(0).getSelectable().equals("1")){
        }else {
            // With no result yet, the marking buttons appear only when the buyer and user ids
            // match. The verdict image is made invisible but keeps its space.
            if (bean.getQuestions().get(0).getPaperUserAnswer().getResult()==null){
                if (compenReportActivity.compensationBean.getBuyUserId().equals(compenReportActivity.compensationBean.getUserId())){
                    correctLayout.setVisibility(View.VISIBLE);
                }
                answerImg.setVisibility(View.INVISIBLE);
            }else {
                correctLayout.setVisibility(View.GONE);
                // The codes match the handler's: "0" is right, "1" wrong and "2" half. Any other
                // value leaves the image as inflated.
                switch (bean.getQuestions().get(0).getPaperUserAnswer().getResult()){
                    case "0":
                        answerImg.setImageResource(R.mipmap.s_compen_state_right);
                        break;
                    case "1":
                        answerImg.setImageResource(R.mipmap.s_compen_state_wrong);
                        break;
                    case "2":
                        answerImg.setImageResource(R.mipmap.s_compen_state_half);
                        break;
                }
                answerImg.setVisibility(View.VISIBLE);
            }
        }
        // A split group gets number -1; otherwise the group gets its one-based page number.
        if ("1".equals(bean.getIsSplite())) {//分散为一题
            bean.setLnOrder(-1);
        } else {
            bean.setLnOrder(position + 1);
        }
        // Questions are numbered from the page position: at position 3 a group of two questions
        // gets 4 and 5.
        for (int j = 0; j < bean.getQuestions().size(); j++) {
            bean.getQuestions().get(j).setLnOrder((position + j + 1));//显示的序号对应全局
            LogUtils.e("okhttp--------", "lnOrder = " + (position + j + 1));
        }
        String html = new GroupBeanHtmlHelper(bean, false).getHtml();//题板
        plTestTitle.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);
        String answerText = "";
        // With a group code, the non-empty answers of all questions are joined with "、" and the
        // trailing separator is cut, so answers A and C give "A、C". Without a group code only the
        // first question's answer is used.
        if (bean.getGroupCode() != null) {
            for (int i = 0; i < bean.getQuestions().size(); i++) {
                if (!StringUtils.isEmpty(bean.getQuestions().get(i).getPaperUserAnswer().getUserAnswer())){
                    answerText = answerText + bean.getQuestions().get(i).getPaperUserAnswer().getUserAnswer() + "、";
                }
            }
            if (!StringUtils.isEmpty(answerText)) {
                answerText = answerText.substring(0, answerText.length() - 1);
            }
        } else {
            if (!StringUtils.isEmpty(bean.getQuestions().get(0).getPaperUserAnswer().getUserAnswer()))
                answerText = bean.getQuestions().get(0).getPaperUserAnswer().getUserAnswer();
        }

        // An empty answer leaves the view's existing text.
        if (!StringUtils.isEmpty(answerText))
            userAnswer.setText(answerText);
        // Submit shows only when the callback says this is the last page, status is "2" and the
        // buyer is the user. Without a callback it stays hidden.
        boolean canCommit = submitCallBack != null && submitCallBack.isLastOne(position);
        if (canCommit&&"2".equals(status)
                && compenReportActivity.compensationBean.getBuyUserId().equals(compenReportActivity.compensationBean.getUserId())) {
            plTestSubmit.setVisibility(View.VISIBLE);
        } else {
            plTestSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * The three verdict codes equal the result values sent to the server. The switch and submit
     * codes sit well above them, so the codes never collide.
     */
    public static final int MSG_DELAY_SWITCH = 100;
    public static final int MSG_CORRECT = 101;
    public static final int MSG_RIGHT = 0;
    public static final int MSG_WRONG = 1;
    public static final int MSG_HALF = 2;
    /**
     * A Handler made without a Looper uses the creating thread's, normally the main thread, so
     * these updates run there. Each verdict message shows its image, hides the marking buttons,
     * remembers the code and sends it for the first question.
     */
    private Handler mJSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_SWITCH) {
                // Moves to the next page without animation.
                compenReportActivity.indicatorViewPager.setCurrentItem(position + 1, false);
            }
            if (msg.what == MSG_CORRECT) {
                mPresenter.compCheckBeforeCorrect(compId);
            }
            if (msg.what == MSG_RIGHT) {
                answerImg.setVisibility(View.VISIBLE);
                answerImg.setImageResource(R.mipmap.s_compen_state_right);
                correctLayout.setVisibility(View.INVISIBLE);
                correctStatus = "0";
                mPresenter.compUpdateCorrect(compId, bean.getQuestions().get(0).getQuestionId(), "0");
            } else if (msg.what == MSG_WRONG) {
                answerImg.setVisibility(View.VISIBLE);
                answerImg.setImageResource(R.mipmap.s_compen_state_wrong);
                correctLayout.setVisibility(View.INVISIBLE);
                correctStatus = "1";
                mPresenter.compUpdateCorrect(compId, bean.getQuestions().get(0).getQuestionId(), "1");
            } else if (msg.what == MSG_HALF) {
                answerImg.setVisibility(View.VISIBLE);
                answerImg.setImageResource(R.mipmap.s_compen_state_half);
                correctLayout.setVisibility(View.INVISIBLE);
                correctStatus = "2";
                mPresenter.compUpdateCorrect(compId, bean.getQuestions().get(0).getQuestionId(), "2");
            }
        }
    };

    @OnClick({R.id.compen_report_half, R.id.compen_report_right, R.id.compen_report_wrong, R.id.pl_test_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compen_report_half:
                // Taps go through the handler, so the work runs in a later message rather than
                // inside the click.
                mJSHandler.sendEmptyMessage(MSG_HALF);
                break;
            case R.id.compen_report_right:
                mJSHandler.sendEmptyMessage(MSG_RIGHT);
                break;
            case R.id.compen_report_wrong:
                mJSHandler.sendEmptyMessage(MSG_WRONG);
                break;
            case R.id.pl_test_submit:
                mJSHandler.sendEmptyMessage(MSG_CORRECT);
                break;
            default:
        }
    }

    @Override
    public void start(String url) {

    }

    @Override
    public void success(String url, Object o) {
        dismissDialog();
        switch (url) {
            // The saved verdict is copied into the first question so a redraw shows it. The pager
            // advances unless this is the last page: with count 4, position 2 moves to 3 and
            // position 3 stays.
            case "appapi/student/compensation/updateCompensationcorrect":
                bean.getQuestions().get(0).getPaperUserAnswer().setResult(correctStatus);
                if (position + 1 < compenReportActivity.count) {
                    mJSHandler.sendEmptyMessage(MSG_DELAY_SWITCH);
                    compenReportActivity.myAdapter.notifyDataSetChanged();
                }
                break;
            case "appapi/student/compensation/correctCompensation":
                // The activity closes only when a bean comes back; the analytics event is
                // committed either way.
                CompensationBean compensationBean = (CompensationBean) o;
                if (compensationBean!=null){
                    getActivity().finish();
                }
                new UMengEvent(getContext(), "complete_compensate").addEvent("correct_process", "whole").commit();
                break;
            //批改前检查是否可以提交
            case "appapi/student/compensation/checkCompensationCorrect":
                CheckBeforeCorrectBean checkBeforeCorrectBean = (CheckBeforeCorrectBean) o;
                // Submission goes ahead only when getCorrect is the string "true". Otherwise the
                // server's description is shown in a dialog with request code 200, answered in
                // onActivityResult.
                if ("true".equals(checkBeforeCorrectBean.getCorrect())) {
                    submitPaper();
                } else {
                    Intent intent = new Intent(getActivity(), KoalaDialogActivity.class);
                    intent.putExtra("content", checkBeforeCorrectBean.getCorrectDesc());
                    intent.putExtra("leftButtonText", "是，批完了");
                    intent.putExtra("rightButtonText", "否，继续批改");
                    startActivityForResult(intent, 200);
                }
                break;
        }
    }

    @Override
    public void error(String url, ApiException apiException) {
        if (isValidationFailure(apiException)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(apiException.getMessage());
    }

    @Override
    public void completed(String url) {

    }

    /**
     * isLastOne tells whether a page position is the last one, which gates the submit button.
     */
    public interface SubmitCallBack {
        boolean isLastOne(int position);

        void nextPage();

        void submit();
    }

    /**
     * Sends the final correction; its reply reaches success under the correctCompensation route.
     */
    private void submitPaper() {
        mPresenter.compCorrect(compId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled dialog does nothing.
        if (resultCode != Activity.RESULT_OK) return;
        int result;
        switch (requestCode) {
            case 200:
                // Only a result of 1 submits; a missing extra reads as 0 and is ignored.
                result = data.getIntExtra("result", 0);
                if (1 == result) {
                    submitPaper();
                }
                break;
        }
    }

}
