/*
 * Shows one multiple-choice question of a holiday assignment in a WebView, taken by index from the
 * hosting HoliPLTestActivity's shared questionLists. getHtmlByQuestionBean fills the bundled
 * question template with jsoup and gives each option a click handler that calls selectOption. The
 * "bc" JavaScript interface forwards each pick through mJSHandler to the UI thread, where it is
 * written back into the shared list and, if non-empty, uploaded through the presenter. A
 * successful upload moves the activity's ViewPager to the next page after 800 ms. The submit
 * button, shown only on the last question, hands final submission to the activity, and onCreate
 * must run before onCreateView because initView reads bean, position and isLast.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.HoliPLTestActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XWebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 寒假做题
 */
public class DoHoliPreLessTestFragment extends BaseFragment implements WinterHomeworkContract.View {

    /**
     * WebView that renders the built question page; the binding class assigns it when the view is
     * inflated.
     */
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    @BindView(R.id.pl_test_submit)
    Button plTestSubmit;
    /**
     * The question shown on this page, taken from pa.questionLists at position, so a setUserAnswer
     * on the list entry for position also changes this object.
     */
    private CustomQuestionBean bean;

    /**
     * The key string is spelled "postion", and callers must put the index under exactly that
     * string.
     */
    public static final String KEY_POSITION = "postion";
    /**
     * True only when position is the last index of questionLists; it decides whether the submit
     * button is shown.
     */
    private boolean isLast = false;//是否是最后一个
    private int position = 0;
    /**
     * Hosting activity whose questionLists, viewPager, resPaperUserId and loginId this fragment
     * reads and writes.
     */
    HoliPLTestActivity pa;
    private WinterHomeworkPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties the fragment to HoliPLTestActivity, and any other host throws
        // ClassCastException here.
        pa = (HoliPLTestActivity) getActivity();
        mPresenter = new WinterHomeworkPresenter(this);
        Bundle arguments = getArguments();
        if (arguments.containsKey(KEY_POSITION)) {
            position = arguments.getInt(KEY_POSITION, 0);
            // Example: with 5 questions and position 4, bean is the fifth entry and isLast is true
            // because 4 + 1 == 5.
            bean = pa.questionLists.get(position);
            isLast = (position + 1) == pa.questionLists.size();
        } else {
            // Without the position key only an error is shown, and bean, position and isLast keep
            // their defaults.
            hProgress.showErrorWithStatus("数据传递异常");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_holi_pl_test, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        plTestSubmit.setVisibility(isLast ? View.VISIBLE : View.GONE);
        // Uses the inner WebViewClient class below, so failed loads are replaced by the bundled
        // 404 page.
        plTestTitle.setWebViewClient(new WebViewClient());
        //第一个参数为需要映射到JavaScript中的类，第二个是映射到JavaScript中的对象名
        plTestTitle.addJavascriptInterface(new JsInterface(), "bc");
        //选项可点击
        String content = getHtmlByQuestionBean(bean,  position,true);
        // The asset base URL lets relative references in the template resolve to files under the
        // app's assets.
        plTestTitle.loadDataWithBaseURL(baseUrl, content, mimeType, encoding, null);
    }

    /**
     * Returns "" when the bean has no part list or the template cannot be read. questionNum is
     * zero-based and is shown plus one. With isAnswer true the options get click handlers and the
     * solution block is hidden; with false the answer, analysis and difficulty paragraphs are
     * filled instead. The option the user already picked is coloured green either way.
     */
    public  String getHtmlByQuestionBean(CustomQuestionBean bean, int questionNum, boolean isAnswer) {
        String existUserAnswer = bean.getUserAnswer();

        List<CustomQuestionBean.ListBean> listBeans = bean.getList();

        String titleStr = "";

        String answerStr = "", explainStr = "", diffcultStr = "";
        if (listBeans == null) {
            return "";
        }

        // Parts are chosen by type code: "01" title, "03" answer, "05" explanation, "07"
        // difficulty; other codes are ignored, and a repeated code keeps the last one. Each marker
        // text is stripped, and the title marker becomes a number label, so questionNum 2 gives
        // "3、".
        for (CustomQuestionBean.ListBean listBean : listBeans) {
            if ("01".equals(listBean.getQuestionType())) {
                titleStr = listBean.getContent().replace("【题干】", "<label class='question-num'>" + (questionNum + 1) + "、</label>");
            } else if ("03".equals(listBean.getQuestionType())) {
                answerStr = listBean.getContent().replace("【答案】", "");
            } else if ("05".equals(listBean.getQuestionType())) {
                explainStr = listBean.getContent().replace("【解析】", "");
            } else if ("07".equals(listBean.getQuestionType())) {
                diffcultStr = listBean.getContent().replace("【难度】", "");
            }
        }

        String optionA = bean.getOptionA();
        String optionB = bean.getOptionB();
        String optionC = bean.getOptionC();
        String optionD = bean.getOptionD();
        String questionId = bean.getId();

        try {
            // The template is parsed anew on every call, so each page edits its own document.
            InputStream dorsavexStd = getClass().getResourceAsStream("/assets/qustion.htm");
            Document doc = Jsoup.parse(dorsavexStd, "utf-8", baseUrl);
            Elements labels = doc.select("div.question-content");
            final Element labelContent = labels.first();
            labelContent.html(titleStr);

            final Element option_a = doc.select("div#optionA").first();
            // Each option div is renamed to "questionId&letter", gets the option HTML, and is
            // coloured green rgb(48, 195, 166) when it equals the stored user answer, otherwise
            // dark grey; reopening a page therefore shows the earlier pick.
            option_a.attr("id", questionId + "&A").html(optionA).attr("style", "A".equals(existUserAnswer) ? "color: rgb(48, 195, 166)" : "color: rgb(51, 51, 51)");
            final Element option_b = doc.select("div#optionB").first();
            option_b.attr("id", questionId + "&B").html(optionB).attr("style", "B".equals(existUserAnswer) ? "color: rgb(48, 195, 166)" : "color: rgb(51, 51, 51)");
            final Element option_c = doc.select("div#optionC").first();
            option_c.attr("id", questionId + "&C").html(optionC).attr("style", "C".equals(existUserAnswer) ? "color: rgb(48, 195, 166)" : "color: rgb(51, 51, 51)");
            final Element option_d = doc.select("div#optionD").first();
            option_d.attr("id", questionId + "&D").html(optionD).attr("style", "D".equals(existUserAnswer) ? "color: rgb(48, 195, 166)" : "color: rgb(51, 51, 51)");


            if (isAnswer) {
                // Each option calls selectOption with the question id and its letter; that page
                // function is where the bridge call to bc starts.
                option_a.attr("onclick", "javascript:selectOption('" + questionId + "','A')");
                option_b.attr("onclick", "javascript:selectOption('" + questionId + "','B')");
                option_c.attr("onclick", "javascript:selectOption('" + questionId + "','C')");
                option_d.attr("onclick", "javascript:selectOption('" + questionId + "','D')");

                // In answering mode the whole answer block is hidden.
                final Element select_answer = doc.select("div.answer").first();
                select_answer.attr("style", "display: none");
            } else {
                // In review mode the answer, analysis and difficulty paragraphs receive the
                // stripped part contents.
                final Element select_answer = doc.select("p#answer").first();
                select_answer.html(answerStr);

                final Element analysis = doc.select("p#analysis").first();
                analysis.html(explainStr);

                final Element difficulty = doc.select("p#difficulty").first();
                difficulty.html(diffcultStr);
            }


            return doc.toString();
        } catch (IOException e) {
            // An IOException is only printed, and execution falls through to the empty-string
            // return.
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void start(String api) {
        // Every request start shows the progress indicator, whichever endpoint it is.
        showProgress();

    }

    @Override
    public void success(String api, Object discern) {
        dismissDialog();
        // Only the answer-upload endpoint is handled. Example with 5 questions: at position 3, 4 <
        // 5, so page 4 is shown 800 ms later; at position 4 nothing moves.
        switch (api) {
            case "api/student/activeHoliday/userAnswer/{resPaperUserId}/{questionId}"://提交答案
                if (position+1 < pa.questionLists.size()) {
                    mJSHandler.sendEmptyMessageDelayed(MSG_DELAY_SWITCH, 800L);
                }
                break;
        }
    }


    @Override
    public void completed(String api) {

    }

    @Override
    public void error(String api, ApiException e) {
        // When isValidationFailure accepts the error, the method returns before dismissing the
        // dialog or showing the message.
        if (isValidationFailure(e)){
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @OnClick(R.id.pl_test_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.pl_test_submit) {
            // Final submission is left to the activity, called with true.
            pa.submitAnswers(true);
        }
    }

    /**
     * Message codes: 1 records and uploads a chosen option, 2 moves to the next page.
     */
    public static final int MSG_REFREASH_WEBVIEW = 1;
    public static final int MSG_DELAY_SWITCH = 2;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper.
     * JavascriptInterface methods run on a WebView background thread, and this hop moves the work
     * to that Looper before the list, the presenter or the ViewPager is touched.
     */
    private Handler mJSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAY_SWITCH) {//切换
                // Jumps to the next page without animation.
                pa.viewPager.setCurrentItem(position + 1, false);
            } else if (msg.what == MSG_REFREASH_WEBVIEW) {//记录并提交答案
                // The choice is stored in the shared list even when empty, but only a non-empty
                // choice is uploaded, under this fragment's bean id.
                pa.questionLists.get(position).setUserAnswer((String) msg.obj);
                String answer = (String) msg.obj;
                if (!answer.isEmpty()){
                    mPresenter.updateObjectiveAnswer(pa.resPaperUserId,bean.getId(),answer,pa.loginId);
                }

            }
        }
    };
    //============================================webview实现====================================================================

    String baseUrl = "file:///android_asset/";
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    public class JsInterface {
        // 网页中点击选项时回调
        @JavascriptInterface
        public void selectOption(String questionId, String choose) {
            LogUtils.e("DoPre", questionId + ":" + choose);
            // arg1 carries the position, but the handler reads the fragment's own position field
            // instead.
            Message msg = new Message();
            msg.what = MSG_REFREASH_WEBVIEW;
            msg.arg1 = position;
            msg.obj = choose;
            mJSHandler.sendMessage(msg);
        }

    }

    /**
     * Returning false keeps every navigation inside this WebView, and any reported load error
     * replaces the page with the bundled 404.html.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/404.html");
        }
    }
}
