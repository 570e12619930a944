package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.MainActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * webview页面,网页可通过 bc.ret(errCode, errResult) 回传错误信息
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private String title = "";
    private String url = "";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    private XWebView webView;
    private XHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        assignViews();
    }

    private void assignViews() {
        webView = (XWebView) findViewById(R.id.custom_webview);
        if (getIntent().hasExtra(MainActivity.JUMP_DETAIL)) {
            url = getIntent().getStringExtra(MainActivity.JUMP_DETAIL);
            webView.loadUrl(url);
        } else {
            if (getIntent().hasExtra(KEY_TITLE)) title = getIntent().getStringExtra(KEY_TITLE);
            if (getIntent().hasExtra(KEY_URL)) url = getIntent().getStringExtra(KEY_URL);
            header = (XHeader) findViewById(R.id.custom_webview_header);
            header.setTitle(title, this);
            header.setLeft(R.drawable.h_icon_back, this);
            header.setRight(R.mipmap.share, this);
            if (NetUtils.isNetworkConnected(this)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            webView.addJavascriptInterface(new JsInterface(this), "bc");
            webView.loadUrl(url);
        }
    }

    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String errCode, String errResult) {
            ApiException e = new ApiException(errCode, errResult);
            isValidationFailure(e);
        }

        @JavascriptInterface
        public void showNotice(String str) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void selectPics() {
            Intent intent = new Intent(WebViewActivity.this, GetPicsActivity.class);
            startActivityForResult(intent, 100);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_img) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        if (v.getId() == R.id.toolbar_right_img) {
            Intent intent = new Intent(this, ShareActivity.class);
            if (!title.equals("") && !url.equals("")) {
                intent.putExtra("url", url);
                intent.putExtra("title", title);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String username = (String) SPUtil.get(getApplicationContext(), "user_name", "");
        String passWord = (String) SPUtil.get(getApplicationContext(), "user_psd", "");
        if (username.isEmpty() || passWord.isEmpty()) {
            startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(WebViewActivity.this, TabActivity.class));
        }
    }
}
