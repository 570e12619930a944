/*
 * Shows one wrong question's detail page in a web view and lets the student delete it. onCreate
 * requires the title and url extras, then builds the header and web view. The header's delete
 * button asks for confirmation before calling the presenter with the questionId and groupCode
 * extras. A successful delete posts a KEY_DEL event, which the list screen uses to reload, and
 * then closes this screen.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import org.simple.eventbus.EventBus;

public class ErrorBookWebDetailActivity extends BaseActivity implements AccountContract.View, View.OnClickListener {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    /**
     * Event tag posted after a successful delete. ErrorBookWebActivity reloads its list when it
     * receives this tag.
     */
    public static final String KEY_DEL = "KEY_DEL";
    private TextView empty_view;
    private XWebView webView;
    private XHeader header;
    public AccountPresenter accountPresenter;

    private String title = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book_web_detail);
        accountPresenter = new AccountPresenter(this);
        Intent intent = getIntent();
        // If either extra is missing, the screen finishes before any view is set up. The return
        // stops onCreate from continuing on a finishing activity.
        if (!intent.hasExtra(KEY_TITLE) || !intent.hasExtra(KEY_URL)) {
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            this.finish();
            return;
        }
        title = intent.getStringExtra(KEY_TITLE);
        url = intent.getStringExtra(KEY_URL);
        LogUtils.e("webview", "title:" + title + "\n url:" + url);

        // assignViews must run first because initData uses the header it finds.
        assignViews();
        initData();
    }

    private void initData() {
        header.setRight("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HDialog(ErrorBookWebDetailActivity.this).showDialog("", "确定要删除这道错题？", "取消", new String[]{"删除"}
                        , new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object sender, int which) {
                                // Index 0 is the single entry of the button array, the delete
                                // button, so only it triggers the request.
                                if (which == 0) {
                                    // Both values are read from the intent at tap time. They come
                                    // from the list screen's bundle.
                                    accountPresenter.delete_knowledges(getIntent().getStringExtra("questionId"), getIntent().getStringExtra("groupCode"));
                                }
                            }
                        });
            }
        });
        header.setRightTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFB3954));
    }

    @SuppressLint("JavascriptInterface")
    private void assignViews() {
        header = (XHeader) this.findViewById(R.id.custom_webview_header);
        // Title and back icon clicks go to onClick, which tells them apart by view id.
        header.setTitle(title, this);
        header.setLeft(R.drawable.correcting_back, this);

        empty_view = (TextView) this.findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);

        // As on the list screen, the cache is skipped when online and used when offline, chosen
        // once at creation.
        if (NetUtils.isNetworkConnected(this))
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);
    }

    @Override
    public void start(String innerCode) {

    }

    @Override
    public void completed(String innerCode) {

    }

    @Override
    public void success(String innerCode, Object data) {
        dismissDialog();
        switch (innerCode) {
            case "appapi/student/wrongbook/delete":
                showToast("删除成功");
                EventCustom eventCustom = new EventCustom();
                eventCustom.setTag(KEY_DEL);
                // The event is posted before finish, so the list screen reloads while this screen
                // closes.
                EventBus.getDefault().post(eventCustom);
                finish();
                break;

        }
    }

    @Override
    public void error(String innerCode, ApiException e) {
        dismissDialog();
        switch (innerCode) {
            case "appapi/student/wrongbook/delete":
                // A failed delete also closes the screen after the toast, but posts no event, so
                // the list is not reloaded.
                showToast("删除失败");
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_img) {
            // Back walks the web view's history first and closes the screen only when there is
            // none.
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        } else if (v.getId() == R.id.toolbar_title) {
            // Tapping the title calls the page's changeTitle script with a fixed string.
            webView.loadUrl("javascript:changeTitle('Android原生改变了他')");
        }
    }

    /**
     * Exposes only getSpecialQuestionType to the detail page, under the same "bc" name the list
     * screen uses.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getSpecialQuestionType() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }
    }
}
