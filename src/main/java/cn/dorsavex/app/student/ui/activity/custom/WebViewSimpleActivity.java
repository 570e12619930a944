/*
 * Loads a url in a web view under a header showing the given title; both title and url extras are
 * required, otherwise it shows an error and finishes. Page scripts reach the activity through the
 * "bc" interface, and a script that passes a question opens WPCDSaveActivity, after which a
 * successful return reloads the page.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.item_my.WPCDSaveActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * 简单的以webView加载url的代码
 */

public class WebViewSimpleActivity extends BaseActivity implements View.OnClickListener {


    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_DEL = "KEY_DEL";
    /**
     * Request code for WPCDSaveActivity, matched in onActivityResult.
     */
    private static final int SAVE_ANALYSIS_CODE = 100;

    private TextView empty_view;


    private XHeader header;
    private XWebView webView;

    private String title = "";
    private String url = "";

    public AccountPresenter accountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            LogUtils.e("webview", "title:" + title + "\n url:" + url);
            assignViews();
        } else {
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
        }


    }


    private void assignViews() {

        header = (XHeader) findViewById(R.id.custom_webview_header);
        // This activity receives header clicks, handled in onClick.
        header.setTitle(title, this);
        header.setLeft(R.drawable.correcting_back, this);

        empty_view = (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);

        // Online pages bypass the cache; offline, LOAD_DEFAULT lets cached content be used.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);
    }


    /**
     * Methods page scripts call through "bc"; the web view invokes them off the main thread.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void showNotice(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }

        @android.webkit.JavascriptInterface
        public void setQuestionId(String questionId, String analysisContent, String groupCode) {
            // The content goes under the key "analusisContent" exactly, so the receiving activity
            // must read that key.
            Intent intent = new Intent(WebViewSimpleActivity.this, WPCDSaveActivity.class);
            intent.putExtra("questionId", questionId);
            intent.putExtra("analusisContent", analysisContent);
            intent.putExtra("groupCode", groupCode);
            startActivityForResult(intent, SAVE_ANALYSIS_CODE);  //由 webView 来刷新数据
        }
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.toolbar_left_img:
                // The back icon walks back through the page history first and closes the screen
                // only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.toolbar_title:
                // Runs the page's changeTitle script function with fixed text.
                webView.loadUrl("javascript:changeTitle('Android原生改变了他')");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only a completed save reloads the page.
        if (-1 == resultCode && requestCode == SAVE_ANALYSIS_CODE) {
            webView.reload();
        }
    }
}
