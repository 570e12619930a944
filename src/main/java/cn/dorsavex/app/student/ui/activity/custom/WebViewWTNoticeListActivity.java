/*
 * Shows a web page whose address and header title arrive as intent extras, and lets that page's
 * JavaScript control the native header and an empty-state view. Page scripts call the bridge
 * object registered as "bc". Bridge methods do not run on the main thread, so each UI change is
 * packed into a Message and posted to mHandler, which updates the header or swaps the web view for
 * the empty layout. The WebViewClient keeps every link inside this view, shows a bundled 404 page
 * on load errors, and resets the header when a notice list page finishes loading. Back, from
 * either the key or the header icon, walks the web history before closing the screen.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class WebViewWTNoticeListActivity extends BaseActivity implements View.OnClickListener {

    private XHeader header;
    private XWebView webView;
    private RelativeLayout empty_list_view;
    private String title = "";
    private String url = "";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    /**
     * Message codes for mHandler: MSG_SET_TITLE puts the average score into the header's right
     * text, MSG_SET_RIGHT replaces the header title, and MSG_SET_EMPTY shows the empty layout.
     */
    public final int MSG_SET_TITLE = 1;
    public final int MSG_SET_RIGHT = 2;
    public final int MSG_SET_EMPTY = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent mIntent = getIntent();
        // Both extras are required; if either is missing the activity shows an error and finishes,
        // and the return skips assignViews so no page is loaded.
        if (mIntent.hasExtra(KEY_TITLE) && mIntent.hasExtra(KEY_URL)) {
            title = mIntent.getStringExtra(KEY_TITLE);
            url = mIntent.getStringExtra(KEY_URL);
            LogUtils.e("webview", "title:" + title + "\n url:" + url);
        } else {
            new HProgress(this).showInfoWithStatus(getString(R.string.sys_intent_data_error));
            finish();
            return;
        }
        assignViews();
    }

    private void assignViews() {
        header = (XHeader) findViewById(R.id.custom_webview_header);
        header.setTitle(title, this);
        header.setLeft(R.drawable.h_icon_back, this);
        empty_list_view = (RelativeLayout) findViewById(R.id.empty_list_webview);
        webView = (XWebView) findViewById(R.id.custom_webview);
        webView.setWebViewClient(new WebViewClient());
        WebSettings ws = webView.getSettings();
        // With a connection, pages are always fetched fresh; offline, LOAD_DEFAULT allows cached
        // copies that are still valid to be shown.
        if (NetUtils.isNetworkConnected(this)) {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        clearWebViewCache();
        // The bridge is registered before loadUrl so that the first page can already call
        // window.bc.
        webView.addJavascriptInterface(new JsInterface(this),"bc");
        webView.loadUrl(url);
    }

    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String code, String msg) {
            ApiException e = new ApiException(code, msg);
            isValidationFailure(e);
        }

        @JavascriptInterface
        public void emptyPage() {
            Message msg = new Message();
            msg.what = MSG_SET_EMPTY;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void showNotice(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void setAverage(String avg) {
            Message msg = new Message();
            msg.what = MSG_SET_TITLE;
            msg.obj = avg;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void setChapterTitle(String chapterTitle) {
            Message msg = new Message();
            msg.what = MSG_SET_RIGHT;
            msg.obj = chapterTitle;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread, where the header and visibility changes must happen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SET_TITLE) {
                header.setRightText(getString(R.string.average_score) + msg.obj);
            } else if (msg.what == MSG_SET_RIGHT) {
                header.setTitle((String) msg.obj);
            } else if (msg.what == MSG_SET_EMPTY) {
                webView.setVisibility(View.GONE);
                empty_list_view.setVisibility(View.VISIBLE);
            }
        }
    };

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Coming back to a list page clears any title or right text that setChapterTitle or
            // setAverage set on an earlier page.
            if (url.contains("notice_list")) {
                header.setTitle(getString(R.string.report_list));
                header.setRightText("");
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the local 404 page from the app's assets.
            view.loadUrl("file:///android_asset/404.html");
        }
    }

    @Override
    public void onClick(View v) {
        // The header's back icon follows the same rule as the back key: step back in web history,
        // and finish only when there is none.
        if (v.getId() == R.id.toolbar_left_img) {
            //返回
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        }
    }

    /*****监听手机返回键******/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                // Returning true consumes the back key, so the default handling does not also
                // close the activity.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the web view database files from the app's database directory before loading. A
     * missing file only makes deleteDatabase return false, and any exception is printed so that
     * loading continues.
     */
    public void clearWebViewCache() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
