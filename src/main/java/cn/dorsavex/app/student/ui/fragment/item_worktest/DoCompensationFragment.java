/*
 * Shows one page of a compensation exercise, a question group, and saves the student's answers
 * through the presenter. On lazy view creation it binds the views, takes the hosting
 * CompensationActivity and reads the page position and the serialized group from the arguments.
 * initView then numbers the group, renders its HTML with a bridge named bc, shows the submit
 * button only when the callback reports the last page, and opens a text area for non-choice
 * questions. Choices from the page go through a delayed main-thread handler that merges, grades
 * and saves them and may advance the page. Text answers are saved through the edit button, and a
 * successful save hides the keyboard and re-renders the HTML.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompensationActivity;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.List;

/**
 * 补偿
 */
public class DoCompensationFragment extends BaseLazyFragment implements BaseListAdapter.onInternalClickListener,WorkContract.View {


    //当前页位置
    private int position = 0;

    //  接收KEY
    public static final String KEY_POSITION = "postion";
    /**
     * Arguments are accepted when KEY_POSITION is present; the bean is then read under this key
     * with no check of its own.
     */
    public static final String KEY_BEAN = "bean";

    //  webview 数据
    String baseUrl = "file:///android_asset/";

    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;

    private QuestionGroupBean bean;

    /**
     * initView reads this callback to set the submit button's visibility, so setCallBack has to
     * run before lazy view creation for the last page to show its button.
     */
    SubmitCallBack submitCallBack;

    /**
     * isLastOne is asked once while the view is built, nextPage after an auto-advancing choice,
     * and submit when the submit button is tapped.
     */
    public interface SubmitCallBack {
        void nextPage(int position);

        boolean isLastOne(int position);

        void submit();

    }

    private boolean isGroupQuestion = false;
    private String questionTypeId = "";

    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    @BindView(R.id.comp_edit)
    EditText compEdit;
    @BindView(R.id.comp_edit_button)
    Button compEditButton;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.comp_edit_layout)
    RelativeLayout compEditLayout;
    @BindView(R.id.lineName)
    TextView lineName;
    private WorkPresenter mPresenter;
    /**
     * Obtained by casting the host activity, so this fragment only works inside a
     * CompensationActivity; its compensationBean id is sent with every update.
     */
    CompensationActivity compensationActivity;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_do_compensation);

        ButterKnife.bind(this, getContentView());
        compensationActivity = (CompensationActivity) getActivity();
        mPresenter = new WorkPresenter(this);
        Bundle args = getArguments();

        // Without the position key, initView never runs, bean stays null and only the error is
        // shown.
        if (args.containsKey(KEY_POSITION)) {
            int postion = args.getInt(KEY_POSITION, 0);
            bean = (QuestionGroupBean) args.getSerializable(KEY_BEAN);

            this.position = postion;

            initView();
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }

        LogUtils.e("DoCom", "onCreateViewLazy()" + position);

    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }


    static final String encoding = "utf-8";
    static final String mimeType = "text/html";

    public void setCallBack(SubmitCallBack callBack) {
        submitCallBack = callBack;
    }

    private void initView() {
        String questionTypeName = bean.getQuestionTypeName();
        if (questionTypeName == null || bean.getQuestionTypeName().isEmpty()) {
            lineName.setVisibility(View.GONE);
        } else {
            lineName.setVisibility(View.VISIBLE);
            lineName.setText(bean.getQuestionTypeName());
        }
        GroupBeanHtmlHelper h = null;
        String html = "";

        plTestTitle.addJavascriptInterface(new JsInterface(getActivity()), "bc");

        // 拆分的大题不显示题号
        if ("1".equals(bean.getIsSplite())){
            bean.setLnOrder(-1);
        }else{
            bean.setLnOrder(position+1);
        }

        // Sub-questions are numbered on from the page position before the HTML is built: at
        // position 2, three questions get 3, 4 and 5.
        for (int i =0;i<bean.getQuestions().size() ;i++){
            QuestionsBean questionsBean = bean.getQuestions().get(i);
            questionsBean.setLnOrder(position+i+1);
            LogUtils.e("okhttp--------","lnOrder = "+(position+i+1));
        }
        h = new GroupBeanHtmlHelper(bean, true);
        html = h.getHtml();

        plTestTitle.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);

        // This local shadows the field and holds a visibility constant: VISIBLE only when a
        // callback exists and reports this page as the last.
        int position = submitCallBack != null ? submitCallBack.isLastOne(this.position) ? View.VISIBLE : View.GONE : View.GONE;
        plTestSubmit.setVisibility(position);

        List<QuestionsBean> questions = bean.getQuestions();
        if (!StringUtils.isEmpty(questions)) {

            for (int i = 0; i < questions.size(); i++) {
                QuestionsBean bean = questions.get(i);
                if (bean != null) {
                    // With several non-choice questions, each one with a saved answer overwrites
                    // the edit box, so the last such answer is the one shown.
                    if ("1".equals(bean.getSelectable())) {
                        continue;
                    } else {
                        // 非选择题显示文本作答区域
                        compEditLayout.setVisibility(View.VISIBLE);
                        PaperUserAnswersBean paperUserAnswer = bean.getPaperUserAnswer();
                        if (paperUserAnswer != null && !StringUtils.isEmpty(paperUserAnswer.getUserAnswer())) {
                            compEdit.setText(paperUserAnswer.getUserAnswer());
                            tvSurplus.setText(getString(R.string.hint_current_character, compEdit.getText().toString().length()));
                        }
                    }
                }
            }
        }
        // Lifting a finger on the edit box switches the button label to save mode; returning false
        // leaves the touch to the EditText for focus and cursor.
        compEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    compEditButton.setText("保存");
                }
                return false;
            }
        });

        compEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSurplus.setText(getString(R.string.hint_current_character, s.length()));
                // At 800 or more characters a toast warns, but the text is neither trimmed nor
                // rejected here.
                if (s.length() > 799) {
                    TopToast.makeText(getApplicationContext(), "最大输入800字");
                }
            }
        });
    }

    /**
     * Bridge methods are called off the UI thread, so selectOption only queues a message for
     * mJSHandler.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        //js网页选中后向客户端发送题目id 跟答案选项
        @JavascriptInterface
        public void selectOption(String questionId, String answer) {
            LogUtils.e("DoPre", questionId + ":" + answer);
            Message msg = new Message();
            msg.what = MSG_DELAY_SWITCH;
            // Both values travel as one string joined by "&" and are split apart in the handler,
            // so neither may contain "&".
            msg.obj = questionId + "&" + answer;
            //延时处理，处理后可能跳转下一页
            mJSHandler.sendMessageDelayed(msg, 800);


        }

    }

    public static final int MSG_DELAY_SWITCH = 2;
    /**
     * Bound to the looper of the thread that creates the fragment, where the views and the bean
     * are changed.
     */
    private Handler mJSHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY_SWITCH:
                    String str = (String) msg.obj;
                    String questionId = str.split("&")[0];
                    String answer = str.split("&")[1];
                    // n is incremented before the id test, so it ends as the number of questions
                    // in the group rather than the number of matches.
                    int n = 0;
                    for (QuestionsBean req : bean.getQuestions()) {
                        n++;
                        if (questionId.equals(req.getQuestionId())) {
                            if (req.getPaperUserAnswer() == null) {
                                req.setPaperUserAnswer(new PaperUserAnswersBean());
                            }

                            // 多选：再次点击取消该选项，否则追加，然后按字母排序
                            if ("2".equals(req.getSelectableType())) {
                                // Example: a saved "AC" plus a tapped "B" becomes "ACB" and then
                                // "ABC"; tapping "A" again on "ABC" leaves "BC".
                                String userAnswer = req.getPaperUserAnswer().getUserAnswer();
                                // With no saved answer, the tapped letter is taken as it is.
                                if (!StringUtils.isEmpty(userAnswer)) {
                                    if (userAnswer.contains(answer)) {
                                        answer = userAnswer.replace(answer, "");
                                    } else {
                                        answer = userAnswer + answer;
                                    }
                                }

                                answer = xuanZeSort(answer);
                            }
                            req.getPaperUserAnswer().setUserAnswer(answer);
                            // Grading is a plain string match with the correct answer: "0" when
                            // equal, "1" otherwise; getAnswer must not return null.
                            req.getPaperUserAnswer().setResult(req.getAnswer().equals(answer) ? "0" : "1");
                        }
                    }

                    // The update is sent even when no question matched the id, and then the answer
                    // is the raw letter from the page.
                    mPresenter.compUpdate(compensationActivity.compensationBean.getId(), questionId, answer);

                    // Only a non-special group holding exactly one question that is not
                    // multi-select moves to the next page after a choice.
                    if (bean.isSpecialType() || n > 1 || "2".equals(bean.getQuestions().get(0).getSelectableType())) {
                        return;
                    }
                    if (submitCallBack != null) {
                        submitCallBack.nextPage(position);
                    }
                    break;
            }
        }
    };


    @Override
    public void OnClickListener(View parentV, View v, Integer pos, Object values) {

    }

    @Override
    public void start(String url) {
        // Only the answer update shows a progress dialog, which success and error dismiss.
        switch (url) {
            case URL_COMP_UPDATE:
                showProgress("提交中...");
                break;
            default:
                break;

        }
    }

    /**
     * The presenter's callbacks are matched against this exact path in start, success and error.
     */
    static final String URL_COMP_UPDATE = "appapi/student/compensation/updateCompensationAnswer";

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            case URL_COMP_UPDATE:

                // Hiding the keyboard, dropping focus and setting the label back to 编辑 returns the
                // edit area to the read state that onClick checks.
                InputMethodManager imm = (InputMethodManager) compEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(compEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                compEdit.clearFocus();
                compEditButton.setText("编辑");

                // 重新加载题目html
                String html = new GroupBeanHtmlHelper(bean, true).getHtml();
                plTestTitle.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);

                break;

            default:
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // A validation failure returns before the dialog is dismissed or any message is shown.
        if (isValidationFailure(e)) {
            return;
        }

        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
        switch (url) {
            case URL_COMP_UPDATE:
                break;
            default:
                break;
        }

    }

    @Override
    public void completed(String url) {

    }

    /**
     * The edit button's label is its state: any label other than 保存 enters edit mode, and 保存
     * validates and saves the text.
     */
    @OnClick({R.id.pl_test_submit, R.id.comp_edit_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comp_edit_button:
                if (!compEditButton.getText().equals("保存")) {
                    compEditButton.setText("保存");
                    InputMethodManager imm = (InputMethodManager) compEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Focus, a caret at the end of the text and the keyboard follow only when
                        // the input service is available; the label changes either way.
                        compEdit.requestFocus();
                        compEdit.setSelection(compEdit.getText().toString().length());
                        imm.showSoftInput(compEdit, 0);
                    }
                } else {
                    // Text that is only whitespace counts as empty and is not sent.
                    if (compEdit.getText().toString().trim().equals("")) {
                        hProgress.showInfoWithStatus("答案不能为空");
                    } else {
                        // The group's own question id is used when present, otherwise the first
                        // sub-question's; the text is trimmed before it is sent.
                        String questionId = bean.getQuestionId() != null ? bean.getQuestionId() : bean.getQuestions().get(0).getQuestionId();
                        mPresenter.compUpdate(compensationActivity.compensationBean.getId(), questionId, compEdit.getText().toString().trim());
                    }
                }
                break;
            case R.id.pl_test_submit:
                if (submitCallBack != null) {
                    submitCallBack.submit();
                }
                break;

        }
    }

    // 选择排序，使答案字母按升序排列
    public String xuanZeSort(String answer) {


        char[] charArray = answer.toCharArray();

        // Characters are compared by code, so uppercase letters sort before lowercase; for "CAB",
        // pass 0 gives "ACB" and pass 1 gives "ABC". Empty or one-character strings come back
        // unchanged.
        for (int i = 0; i < charArray.length - 1; i++) {
            for (int j = i + 1; j < charArray.length; j++) {
                if (charArray[j] < charArray[i]) {
                    char temp = charArray[j];
                    charArray[j] = charArray[i];
                    charArray[i] = temp;
                }
            }
        }

        return String.valueOf(charArray);
    }


}
