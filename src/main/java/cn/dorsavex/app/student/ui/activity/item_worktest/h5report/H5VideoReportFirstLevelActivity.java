/*
 * Shows a video report page in a WebView. onCreate reads a title and an id from the intent, builds
 * the page address from API.H5_VIDEO_REPORT with the application UUID and that id, sets up the
 * WebView, and loads the page. Links containing "pre_index.html" open H5ReportFirstLevelActivity;
 * any other link loads in the same view, and a load error shows a bundled 404 page. Presenter
 * callbacks hide the progress indicators and keep the video info from a getUserPaperReport result,
 * or show an error message unless isValidationFailure handles it first.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.h5report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.ReportVideoBean;
import cn.dorsavex.app.student.bean.VideoBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

public class H5VideoReportFirstLevelActivity extends BaseActivity implements PreLessContract.View,WorkContract.View{
    @BindView(R.id.custom_webview_header)
    XHeader header;
    @BindView(R.id.custom_webview)
    XWebView webView;
    /**
     * Intent extra key for the header title; callers must also supply KEY_URL_ID or the activity
     * closes.
     */
    public static final String KEY_TITLE = "title";// 标题

    /**
     * Intent extra key holding the report id that is put into the page address, not a full
     * address.
     */
    public static final String KEY_URL_ID = "url";// 传入的url参数
    private String title = "";
    private String id = "";
    private String url = "";
    private boolean isLike = true;

    private PreLessPresenter preLessPresenter;
    private WorkPresenter workPresenter;

    /**
     * Set only by a successful "appapi/student/report/getUserPaperReport" result; stays null until
     * then.
     */
    private VideoBean videoInfo;// 视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_video_h5);
        ButterKnife.bind(this);

        preLessPresenter = new PreLessPresenter(this);
        workPresenter = new WorkPresenter(this);
        Intent intent = getIntent();
        // Both extras are required; if either is missing the user sees the intent-data error and
        // the activity finishes without loading anything.
        if (intent.hasExtra(KEY_TITLE) && intent.hasExtra(KEY_URL_ID)) {
            title = intent.getStringExtra(KEY_TITLE);
            id = intent.getStringExtra(KEY_URL_ID);
            header.setTitle(title);
            // The format fills its placeholders in order: the UUID first, then the id.
            url = String.format(API.H5_VIDEO_REPORT, MyApplication.getUUID(), id);
            LogUtils.e("H5ReportFirstLevelActivity",url);
            // The client, cache mode and JS bridge must be in place before loadUrl so that they
            // apply to the first page load as well.
            initH5View();
            webView.loadUrl(url);
        } else {
            hProgress.showInfoWithStatus(this.getString(R.string.sys_intent_data_error));
            this.finish();
            return;
        }
    }

    /**
     * h5WebView属性设置
     */
    private void initH5View() {
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient());
        // 设置缓存，无网络时使用缓存。 有网络则不使用缓存。
        if (NetUtils.isNetworkConnected(this)) {
            // With a connection the cache is bypassed so the report is always fresh; offline, the
            // default mode lets cached pages be used.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 注册js接口
        webView.addJavascriptInterface(new JsInterface(this), "bc");
    }

    /**
     * JS调用本地方法内部类，这里可以同意编写方法供页面JS调用
     */
    public class JsInterface {
        /**
         * Stored but never read by the bridge methods.
         */
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }
        /**
         * 处理js请求的各种返回码
         * @param code  返回码
         * @param msg   返回码相关提示
         */
        @JavascriptInterface
        public void ret(String code,String msg) {
            // Page code calls bc.ret(code, msg); the pair is wrapped as an ApiException so that
            // the base activity's validation check can react to it as it does to network errors.
            ApiException e = new ApiException(code, msg);
            isValidationFailure(e);
        }
    }
    @Override
    public void start(String tag) {
    }

    @Override
    public void success(String tag, Object result) {
        // Every success hides the dialog and header progress, whatever the tag.
        dismissDialog();
        header.hideProgressBar();
        switch (tag){
            case "appapi/student/report/getUserPaperReport":
                // The result for this tag must be a ReportVideoBean, or the cast throws.
                videoInfo = ((ReportVideoBean)result).getVideoInfo();
                break;
        }
    }

    @Override
    public void error(String tag, ApiException e) {
        // When isValidationFailure handles the error, the progress bar and error toast are
        // skipped.
        if(isValidationFailure(e))return;
        header.hideProgressBar();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String tag) {

    }

    /**
     * h5加载终止页面跳转
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A preview-report link leaves this WebView: the new activity receives the whole
            // clicked address under the "url" key and the fixed title "预习报告".
            if(url.contains("pre_index.html")){
                Intent i = new Intent(H5VideoReportFirstLevelActivity.this, H5ReportFirstLevelActivity.class);
                i.putExtra(H5VideoReportFirstLevelActivity.KEY_TITLE, "预习报告");
                i.putExtra(H5VideoReportFirstLevelActivity.KEY_URL_ID, url);
                H5VideoReportFirstLevelActivity.this.startActivity(i);
                return true;
            }
            // Every other link is loaded here, and returning true stops the system from also
            // handling it.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the page with the bundled 404 asset.
            view.loadUrl("file:///android_asset/404.html");
        }
    }


}
