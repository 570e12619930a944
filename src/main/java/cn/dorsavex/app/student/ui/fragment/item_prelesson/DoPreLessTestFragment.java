/*
 * Shows one question group on a lazily created WebView page, with HTML from GroupBeanHtmlHelper,
 * and reports choices to its owner through SubmitCallBack. A tap in the page calls
 * bc.selectOption, which packs the pick as "questionId&choice". The message is posted 800 ms later
 * to the handler, split again and passed to submitOpiton with this page's position. setCallBack
 * must run before onCreateViewLazy, because initView asks the callback whether this is the last
 * page and otherwise keeps the submit button hidden.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XWebView;

public class DoPreLessTestFragment extends BaseLazyFragment {


    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;

    private QuestionGroupBean bean;
    private int position;

    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "position";

    /**
     * May be null; every use below checks it first.
     */
    SubmitCallBack submitCallBack;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_do_pl_test);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    public void setCallBack(SubmitCallBack submitCallBack) {
        this.submitCallBack = submitCallBack;
    }

    private void initView() {
        Bundle arguments = getArguments();
        // If the bean key is missing, only an error is shown and bean and position keep their
        // current values.
        if (arguments.containsKey(KEY_BEAN)) {
            bean = (QuestionGroupBean) arguments.getSerializable(KEY_BEAN);
            position = arguments.getInt(KEY_POSITION, 0);
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }
        //第一个参数为需要映射到JavaScript中的类，第二个是映射到JavaScript中的对象名
        plTestTitle.addJavascriptInterface(new JsInterface(), "bc");
        // Passes true, where PrLTestAnalysisFragment passes false for the same helper.
        String htmlString = new GroupBeanHtmlHelper(bean, true).getHtml();
        plTestTitle.loadDataWithBaseURL(baseUrl, htmlString, mimeType, encoding, null);
        // Falls back to false, hiding the submit button, when no callback is set yet.
        boolean isLast = false;
        if (submitCallBack != null) {
            isLast = submitCallBack.isLastOne(position);
        }
        plTestSubmit.setVisibility(isLast ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.pl_test_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.pl_test_submit) {
            if (submitCallBack != null) {
                submitCallBack.submitPaper();
            }

        }
    }

    /**
     * Owner hooks: submitOpiton receives one choice with this page's position, submitPaper the
     * final submission, and isLastOne decides whether the submit button shows.
     */
    public interface SubmitCallBack {

        void submitOpiton(String questionId, String choose, int position);

        void submitPaper();

        boolean isLastOne(int position);

    }

    /**
     * The only message code here; the handler treats it as a chosen option to report.
     */
    public static final int MSG_DELAY_SWITCH = 2;

    private Handler mJSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_SWITCH) {//提交所选选项
                String val = (String) msg.obj;
                // Example: "q12&B" splits into questionId "q12" and choice "B"; only the first two
                // pieces are used.
                String questionId = val.split("&")[0];
                String choose = val.split("&")[1];
                if (submitCallBack != null) {
                    submitCallBack.submitOpiton(questionId, choose, position);
                }
            }
        }
    };
    //============================================webview实现====================================================================

    String baseUrl = "file:///android_asset/";
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";


    public class JsInterface {
        // 网页中点击选项时回调，延时后提交
        @JavascriptInterface
        public void selectOption(String questionId, String choose) {
            LogUtils.e("DoPre", questionId + ":" + choose);
            Message msg = new Message();
            msg.what = MSG_DELAY_SWITCH;
            msg.obj = questionId + "&" + choose;
            // Each tap posts its own delayed message, so several quick taps each reach
            // submitOpiton 800 ms later, in order.
            mJSHandler.sendMessageDelayed(msg, 800L);
        }

    }

}
