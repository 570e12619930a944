/*
 * Shows a first-level report page in a WebView and turns page events into native screens. onCreate
 * reads the title, URL and optional ids from the launching Intent; if title or URL is missing it
 * finishes at once. A JavaScript bridge named "bc" gives the page a hook for error codes, the
 * special question type value, and CreatCover, which opens a purchase dialog, the answer card or
 * the answer report depending on a status code. The WebViewClient opens matching sub-page links in
 * H5ReportSecondLevelActivity and loads all other links in this WebView. The page is reloaded on
 * every resume.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerCardActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerReportActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompensationActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.TeacherRequestDialog;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * 网页
 */
public class H5ReportFirstLevelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra names read in onCreate; the "type" value is stored under the key "type1", not
     * "type".
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_ID = "id";
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_SUBJECT_NAME = "subjectName";
    public static final String KEY_TYPE = "type1";

    private String title = "";
    private String url = "";
    private String id = "";
    private String subjectId = "";
    private String subjectName = "";
    private String type = "";
    private XHeader header;
    private XWebView webView;
    private TextView empty_view;
    public static final String KEY_MSG = "msg";
    /**
     * Teacher's message; read only when the type starts with "4", and shown by the right header
     * text when clicked.
     */
    private String tmsg;

    /**
     * Purchase dialog; a new one is built for each status "0" call from the page.
     */
    private HDialog rDialog;

    public static final String KEY_TIME = "time";
    private TextView tv_time;


    /**
     * Title and URL are both required; the id/subjectId pair, type and subject name are each
     * optional and keep their "" defaults when absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_h5);
        initView();
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            header.setTitle(title);
            if (intent.hasExtra(KEY_ID) && intent.hasExtra(KEY_SUBJECT_ID)) {
                id = intent.getStringExtra(KEY_ID);
                subjectId = intent.getStringExtra(KEY_SUBJECT_ID);
            }
            // When no type extra is present, tv_time keeps whatever visibility the layout gives
            // it; otherwise it is shown for "4…" types and hidden for the rest.
            if (intent.hasExtra(KEY_TYPE)) {
                type = intent.getStringExtra(KEY_TYPE);
                if(type.startsWith("4")) {
                    tmsg = intent.getStringExtra(KEY_MSG);
                    // The "老师要求" button is added only for a non-blank message, so an empty or
                    // whitespace-only message leaves the header's right side unset.
                    if(tmsg!=null&&!tmsg.trim().equals("")) {
                        header.setRight("老师要求", this);
                        header.setRightTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c2DA3FF));
                    }
                    tv_time.setText(intent.getStringExtra(KEY_TIME));
                    tv_time.setVisibility(View.VISIBLE);
                } else tv_time.setVisibility(View.GONE);
            }
            if (intent.hasExtra(KEY_SUBJECT_NAME)) {
                subjectName = intent.getStringExtra(KEY_SUBJECT_NAME);
            }

            // This chrome client only logs the page title; it does not change the header, which
            // keeps the title from the Intent.
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String urlTitle) {
                    super.onReceivedTitle(view, urlTitle);
                    LogUtils.d("okhttp-------------", "urlTitle:" + urlTitle);
                }
            };
            webView.setWebChromeClient(webChromeClient);
            LogUtils.e("H5ReportFirstLevelActivity", url);
            webView.loadUrl(url);
        } else {
            // Missing extras show the intent-data error and close the screen before anything is
            // loaded.
            hProgress.showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }
    }

    /**
     * Runs before the Intent is read, so the WebView and its bridge exist before onCreate calls
     * loadUrl.
     */
    private void initView() {
        header = findViewById(R.id.custom_webview_header);
        header.setLeft(R.drawable.back, this);
        empty_view = findViewById(R.id.empty_view);
        tv_time = findViewById(R.id.tv_time);
        webView = findViewById(R.id.custom_webview);
        webView.setWebViewClient(new WebViewClient());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Cache mode is chosen once here: when connected, pages bypass the cache; when offline,
        // LOAD_DEFAULT lets cached copies serve the page.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Pages reach the JsInterface methods as calls on a global "bc" object.
        webView.addJavascriptInterface(new JsInterface(this), "bc");
    }

    /**
     * Bridge methods are invoked from the page's script; the WebView runs them off the main
     * thread, which is why UI work below is posted with runOnUiThread.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * Wraps the page's code and message in an ApiException and hands it to BaseActivity's
         * isValidationFailure; its boolean result is ignored here.
         */
        @JavascriptInterface
        public void ret(String code, String msg) {
            LogUtils.d("okhttp----", "retCode=" + code + "， retMsg=" + msg);
            ApiException e = new ApiException(code, msg);
            isValidationFailure(e);
        }

        /**
         * Two spellings return the same MyApplication value, so pages calling either name get the
         * same answer.
         */
        @JavascriptInterface
        public String getSpecialQuestionTypes() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }

        @JavascriptInterface
        public String getSpecialQuestionType() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }

        /**
         * status picks the action: "0" shows a purchase dialog, "1" opens AnswerCardActivity, "2"
         * or "3" open AnswerReportActivity, and any other value does nothing. The parameters id,
         * subjectId and type are forwarded under the extras "id", "subjectId" and "type".
         */
        @JavascriptInterface
        public void CreatCover(final String status, final String id, final String subjectId, final String type, final String name, final String money) {
            LogUtils.d("okhttp-----CreatCover------", "status:" + status);
            LogUtils.d("okhttp-----CreatCover------", "id:" + id);
            LogUtils.d("okhttp-----CreatCover------", "subjectId:" + subjectId);
            LogUtils.d("okhttp-----CreatCover------", "type:" + type);
            subjectIdToName(subjectId);
            switch (status) {
                case "0":
                    // The dialog must be built on the main thread because this method runs on the
                    // WebView's bridge thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rDialog = new HDialog(JsInterface.this.context);
                            // The price is wrapped in an HTML font tag so the dialog shows it in
                            // red; for money "9.9" the text becomes 价格 ：<font color="#F8513A">9.9.
                            String msg = String.format("价格 ：<font color=\"#F8513A\">%s", money);
                            rDialog.showDialog(name, msg, "取消", new String[]{"购买"}, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position 0 is the single "购买" button; the "取消" button does
                                    // not reach this branch.
                                    if (position == 0) {
                                        Intent intent1 = new Intent(JsInterface.this.context, CompensationActivity.class);
                                        intent1.putExtra("id", id);
                                        intent1.putExtra("subjectId", subjectId);
                                        intent1.putExtra("type", type);
                                        startActivity(intent1);
                                    }
                                }
                            });
                        }
                    });
                    break;
                case "1":
                    Intent intent3 = new Intent(H5ReportFirstLevelActivity.this, AnswerCardActivity.class);
                    intent3.putExtra("id", id);
                    intent3.putExtra("subjectId", subjectId);
                    intent3.putExtra("type", type);
                    startActivity(intent3);
                    break;
                case "2":
                case "3":
                    Intent intent2 = new Intent(H5ReportFirstLevelActivity.this, AnswerReportActivity.class);
                    intent2.putExtra("id", id);
                    intent2.putExtra("subjectId", subjectId);
                    intent2.putExtra("type", type);
                    startActivity(intent2);
                    break;
            }
        }
    }

    /**
     * Handles the header's back image, which steps back in the page history before leaving, and
     * the "老师要求" text, which shows tmsg in a dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_img) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.toolbar_right_txt) {

            final TeacherRequestDialog teacherDialog = new TeacherRequestDialog(H5ReportFirstLevelActivity.this);
            teacherDialog.setText("老师要求");
            teacherDialog.setTv_msg(tmsg);
            teacherDialog.setOnOk(new TeacherRequestDialog.OnOk() {
                @Override
                public void onClick() {
                    teacherDialog.dismiss();
                }
            });
            teacherDialog.show();
        }
    }

    /**
     * Every link is handled here, so shouldOverrideUrlLoading returns true in each branch and the
     * WebView never navigates on its own.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose URL contains report_sub.html, test_sub.html, englisten_sub.html or
            // preview.html open the next level, for example ".../test_sub.html?id=7" opens
            // H5ReportSecondLevelActivity titled "试题详情".
            if (url.contains("report_sub.html") || url.contains("test_sub.html") || url.contains("englisten_sub.html") || url.contains("preview.html")) {
                Intent intent = new Intent(H5ReportFirstLevelActivity.this, H5ReportSecondLevelActivity.class);
                intent.putExtra(KEY_TITLE, "试题详情");
                intent.putExtra(KEY_URL, url);
                startActivity(intent);
            } else {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String s) {
            super.onLoadResource(view, s);
            Log.e("okhttp-", "onLoadResource url = " + s);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Any load error replaces the page with the bundled asset 404.html.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/404.html");
        }
    }

    /**
     * The system back key follows the same rule as the header back image.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Maps two-digit subject codes "01" to "09" to Chinese subject names, for example "03" gives
     * "英语"; any other code gives "".
     */
    private String subjectIdToName(String id) {
        String subjectName = "";
        switch (id) {
            case "01":
                subjectName = "语文";
                break;
            case "02":
                subjectName = "数学";
                break;
            case "03":
                subjectName = "英语";
                break;
            case "04":
                subjectName = "道德与法治";
                break;
            case "05":
                subjectName = "历史";
                break;
            case "06":
                subjectName = "物理";
                break;
            case "07":
                subjectName = "生物";
                break;
            case "08":
                subjectName = "化学";
                break;
            case "09":
                subjectName = "地理";
                break;
            default:
                break;
        }
        return subjectName;
    }

    /**
     * Reloads the current page on each resume, including the first one right after onCreate's
     * loadUrl, so the page is fetched again after returning from any screen it opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.reload();
    }
}
