/*
 * Shows a cloze question group: the group's HTML is rendered in a web view, and its sub-questions
 * are listed in a ListView whose rows offer options A to D. After the views are bound, initView
 * reads the serialized group from the arguments, loads the HTML with a JavaScript bridge named bc,
 * and fills the list. When the page reports a tapped blank, the bridge hands a 1-based number to a
 * handler that scrolls the list to that row. Tapping an option stores its letter on that
 * sub-question, redraws the list and forwards the choice through the submit callback if one is
 * set.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.bean.paper.WorkTestBean;
import cn.dorsavex.app.student.ui.adapter.ClozeOptionAdapter;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.interace.SubmitCallBack;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 完形填空
 */
public class DoClozePaperFragment extends BaseLazyFragment implements BaseListAdapter.onInternalClickListener,WorkContract.View {


//  接收KEY
    public static final String KEY_POSITION = "position";
    /**
     * Argument key for the serialized QuestionGroupBean; without it initView shows an error and
     * leaves the list empty.
     */
    public static final String KEY_BEAN = "bean";

//  webview 数据
    String baseUrl = "file:///android_asset/";

    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;

    private QuestionGroupBean bean;

    /**
     * Optional; it is set through setCallBack and checked for null before use, so choices are
     * still stored locally without it.
     */
    SubmitCallBack submitCallBack;


    private WorkTestBean workTestBean;

    @BindView(R.id.cloze_options)
    ListView clozeOptions;
    ClozeOptionAdapter clozeOptionAdapter;

    /**
     * Starts as an empty list so that, when the group has no questions, the handler's size check
     * rejects every index and never reaches the unset adapter.
     */
    List<QuestionsBean> clozeOptionData  = new ArrayList<QuestionsBean>();
    private int currentOptionPosition = 0;



    private WorkPresenter mPresenter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_do_cloze_paper);

        // Binding has to come before initView, which uses both bound views.
        ButterKnife.bind(this, getContentView());
        mPresenter = new WorkPresenter(this);

        initView();

    }

    public void setCallBack(SubmitCallBack callBack) {
        submitCallBack = callBack;
    }

    private void initView() {
        Bundle args = getArguments();

        if (args.containsKey(KEY_BEAN)) {
            bean = (QuestionGroupBean) args.getSerializable(KEY_BEAN);
            GroupBeanHtmlHelper groupBeanHtmlHelper = new GroupBeanHtmlHelper(bean, true);


            /*****************************题目*********************************/
            String groupPaperHtml = groupBeanHtmlHelper.getHtml();

            // The bridge is registered before the page loads so the page's script can find the
            // object named bc.
            plTestTitle.addJavascriptInterface(new JsInterface(), "bc");
            // 把html代码通过loadData加载到xWebView里面显示
            plTestTitle.loadDataWithBaseURL(baseUrl, groupPaperHtml, mimeType, encoding, null);

            if(bean.getQuestions() == null){
                return;
            }
            //选项
            clozeOptionData = bean.getQuestions();
            this.clozeOptionAdapter = new ClozeOptionAdapter(getContext(), clozeOptionData);
            // Only the four option views inside a row report clicks here, and OnClickListener acts
            // only when their parent is optionLayout.
            this.clozeOptionAdapter.setOnInViewClickListener(R.id.optionA, this);
            this.clozeOptionAdapter.setOnInViewClickListener(R.id.optionB, this);
            this.clozeOptionAdapter.setOnInViewClickListener(R.id.optionC, this);
            this.clozeOptionAdapter.setOnInViewClickListener(R.id.optionD, this);
            this.clozeOptions.setAdapter(this.clozeOptionAdapter);


            this.clozeOptions.setVisibility(View.VISIBLE);

        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }
    }

    static final String encoding = "utf-8";
    static final String mimeType = "text/html";

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_preview, container, false);
    }


    /**
     * Bridge methods run on a WebView thread rather than the UI thread, so the call is handed to
     * mJSHandler instead of touching the list directly.
     */
    public class JsInterface {

        //网页点击空格后向客户端发送小题序号（从1开始），列表定位到该小题
        @JavascriptInterface
        public void clickClozeOption(String answer) {
            Message msg = new Message();
            msg.what = MSG_FOCUS_LISTVIEW;
            // A non-numeric string makes Integer.valueOf throw here, before any message is posted.
            msg.arg1 = Integer.valueOf(answer);
            mJSHandler.sendMessage(msg);
        }

    }

    public static final int MSG_FOCUS_LISTVIEW = 1;

    private Handler mJSHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOCUS_LISTVIEW:
                    int index = msg.arg1;
                    // Example: with five sub-questions, "3" selects row 2, while "0" or "6" is
                    // ignored.
                    if(index <= clozeOptionData.size() && index > 0){
                        clozeOptions.setSelection(index-1);
                        clozeOptionAdapter.notifyDataSetInvalidated();
                    }

                    break;
            }
        }
    };

    @Override
    public void OnClickListener(View parentV, View v, Integer position, Object values) {
        switch(parentV.getId()){
            case  R.id.optionLayout:
                currentOptionPosition = position.intValue();
                int id = v.getId();
                QuestionsBean questionsBean = clozeOptionData.get(currentOptionPosition);
                // If the tapped view is none of the four options, the empty string is stored and
                // forwarded as the answer.
                String answer = "";
                if(R.id.optionA == id){
                    answer = "A";

                }else if(R.id.optionB == id) {
                    answer = "B";

                }else if(R.id.optionC == id) {
                    answer = "C";

                }else if(R.id.optionD == id) {
                    answer = "D";

                }
                QuestionsBean bean = clozeOptionData.get(currentOptionPosition);
                // Each sub-question must already carry a PaperUserAnswer object, since it is used
                // without a null check.
                bean.getPaperUserAnswer().setUserAnswer(answer);
                clozeOptionAdapter.notifyDataSetChanged();


                if (submitCallBack != null) {
                    submitCallBack.submitOpiton(questionsBean.getQuestionId(), answer, 0);
                }
                break;
        }
    }

    @Override
    public void start(String url) {

    }

    @Override
    public void success(String url, Object data) {
        // No request has its own branch, so every success only dismisses the dialog.
        dismissDialog();
        switch (url) {

            default:
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // On a validation failure the method returns before dismissing the dialog or showing the
        // message.
        if (isValidationFailure(e)) {
            return;
        }

        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String url) {

    }
}
