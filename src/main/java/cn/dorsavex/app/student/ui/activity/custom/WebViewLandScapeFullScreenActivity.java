/*
 * Hosts a web page named by the intent's url extra full screen, with no title bar, and bridges
 * that page to native code. onCreate reads the extra and either sets up the web view or shows an
 * error and finishes. assignViews sets storage and a cache mode chosen by connectivity, then
 * attaches the page client and the JavaScript bridge before loading. The client updates the
 * graphHead visibility and detailUrl after each finished page, and onBackPressed reads detailUrl
 * to decide how many history steps to go back. Pages call the "bc" object to show a toast, close
 * the screen or report analytics events.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * function:webView 通用页面
 */
public class WebViewLandScapeFullScreenActivity extends BaseActivity implements View.OnClickListener {
    private String url = "";
    private String detailUrl = "";
    public static final String KEY_URL = "url";

    public XWebView webView;
    private TextView graphHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content is added, so the window setup comes before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_must_brush);
        Intent intent = this.getIntent();
        // Without the url extra, assignViews is skipped and the views stay unbound, and the
        // activity finishes after showing the notice.
        if (intent.hasExtra(KEY_URL)) {
            url = intent.getStringExtra(KEY_URL);
            assignViews();
        } else {
            new HProgress(this)
                    .showInfoWithStatus(getString(R.string.sys_intent_data_error));
            this.finish();
        }
    }

    private void assignViews() {
        webView = (XWebView) findViewById(R.id.custom_webview);
        graphHead = (TextView) findViewById(R.id.graph_head);
        graphHead.setOnClickListener(this);

        webView.getSettings().setDomStorageEnabled(true);
        // Allows up to 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // When a network is connected, LOAD_NO_CACHE fetches every resource fresh. When offline,
        // LOAD_DEFAULT lets the web view fall back to cached copies.
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Exposes JsInterface to page scripts as the global "bc". Only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);
        LogUtils.d("okhttp--------","url:"+url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.graph_head) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: if the last finished page was the graph detail page, detailUrl holds it and two
        // history entries are popped; on any other page only one is popped. With no history left,
        // the activity closes.
        if (webView.canGoBack()) {
            // On the graph detail page, step back one extra history entry
            if (detailUrl.contains("/student/model/Graph/GrahpDetials.html")) {
                webView.goBack();
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Methods called from page script; WebView invokes them on its own background thread, not the
     * UI thread.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showNotice(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void everyday_exercise(String gradeName, String subjectName) {
            // Note the mapping: gradeName is sent under "subject" and subjectName under "source".
            new UMengEvent(WebViewLandScapeFullScreenActivity.this, "do_question_open")
                    .addEvent("subject", gradeName)
                    .addEvent("source", subjectName)
                    .commit();
        }

        @JavascriptInterface
        public void complete_question_open(String gradeName, String is_true, String layerNumber) {
            new UMengEvent(WebViewLandScapeFullScreenActivity.this, "complete_question_open")
                    .addEvent("subject", gradeName)
                    .addEvent("challenge_result", is_true)
                    .addEvent("correct_rate", layerNumber)
                    .commit();
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Loads every navigated link inside this same web view, and returns true so the system
         * does not hand the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // graphHead, which closes the activity when tapped, is shown only on pages whose URL
            // contains API.H5_MUST_BRUSH.
            if (url.contains(API.H5_MUST_BRUSH)) {
                graphHead.setVisibility(View.VISIBLE);
            } else {
                graphHead.setVisibility(View.GONE);
            }

            // detailUrl is reset on every finished load, so it only ever reflects the most recent
            // page.
            if (url.contains("/student/model/Graph/GrahpDetials.html")) {
                detailUrl = url;
            } else {
                detailUrl = "";
            }
            LogUtils.d("okhttp--------", "detailUrl:" + detailUrl);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // On a load error, the view's content is replaced with the 404 page bundled in the
            // app's assets.
            view.loadUrl("file:///android_asset/404.html");
        }
    }

}
