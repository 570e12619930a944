/*
 * Shows a web page with a title taken from the intent's title and url extras, under a header with
 * back and share buttons, and lets the page and native code call each other. onCreate requires
 * both extras before assignViews binds the header, picks the cache mode by connectivity, registers
 * the "bc" bridge and loads the page. Lifecycle callbacks run page script to pause and resume its
 * audio. Both the header and the bridge open ShareActivity with the title and URL. Errors the page
 * reports through ret become an ApiException and are passed to the base class's check.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * function:WebViewRS
 */
public class WebViewRSActivity extends BaseActivity implements View.OnClickListener {
    private String title = "";
    private String url = "";
    private String articleId = "";
    private String articleType = "";

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";

    private XHeader header;
    private XWebView webView;
    private TextView empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_rs);
        Intent intent = this.getIntent();
        // Only title and url are required. id and type are optional, and getStringExtra returns
        // null for any that are absent.
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL)) {
            title = intent.getStringExtra(KEY_TITLE);
            url = intent.getStringExtra(KEY_URL);
            articleId = intent.getStringExtra(KEY_ID);
            articleType = intent.getStringExtra(KEY_TYPE);
            assignViews();
        } else {
            new HProgress(this)
                    .showInfoWithStatus(getString(R.string.sys_intent_data_error));
            this.finish();
        }
    }

    private void assignViews() {
        header = (XHeader) findViewById(R.id.custom_webview_header);
        header.setTitle(title, this);
        header.setLeft(R.drawable.h_icon_back, this);
        header.setRight(R.mipmap.share, this);

        empty_view = (TextView) findViewById(R.id.empty_view);
        webView = (XWebView) findViewById(R.id.custom_webview);
        if (NetUtils.isNetworkConnected(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.addJavascriptInterface(new JsInterface(this), "bc");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The header's back button steps back through the web history first and only closes the
        // activity when no history remains.
        if (id == R.id.toolbar_left_img) {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        } else if (id == R.id.toolbar_title) {
            // Tapping the title runs the page's changeTitle function with a fixed string.
            webView.loadUrl("javascript:changeTitle('Android原生改变了他')");
        }
        // This is a separate if rather than else-if, but the ids differ, so at most one branch
        // matches.
        if (id == R.id.toolbar_right_img) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            // The title and URL are attached only when both are non-empty. Otherwise ShareActivity
            // opens with no extras.
            if (!title.equals("") && !url.equals("")) {
                shareIntent.putExtra("url", url);
                shareIntent.putExtra("title", title);
            }
            startActivity(shareIntent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's Music.EngStop whenever the activity leaves the foreground, paired with
        // EngPlay in onResume, so the audio follows visibility.
        webView.loadUrl("javascript:Music.EngStop()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the page may still be loading.
        webView.loadUrl("javascript:Music.EngPlay()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate finished early without extras and the web
        // view was never bound.
        if (webView != null) webView.loadUrl("javascript:Music.EngStop()");
    }


    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String code, String message) {
            // Wraps the page's code and message in an ApiException and hands it to
            // isValidationFailure, which is inherited from BaseActivity.
            ApiException e = new ApiException(code, message);
            isValidationFailure(e);
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

        @JavascriptInterface
        public void share() {
            Intent shareIntent = new Intent(WebViewRSActivity.this, ShareActivity.class);
            if (!title.equals("") && !url.equals("")) {
                shareIntent.putExtra("url", url);
                shareIntent.putExtra("title", title);
            }
            startActivity(shareIntent);
        }

        @JavascriptInterface
        public void showNotice(String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }

        /**
         * The page can call this method, but it does nothing.
         */
        @JavascriptInterface
        public void recommend2cls() {
        }
    }
}
