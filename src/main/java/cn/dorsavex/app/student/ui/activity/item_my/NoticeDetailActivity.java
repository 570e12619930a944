/*
 * Shows the HTML content of a notice, taken from the NOTICE_CONTENT intent extra, in a WebView set
 * up for zoom and fit-to-screen. Nothing is loaded when the extra is missing. The presenter
 * callbacks do nothing except the validation check in error.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

import org.jsoup.Jsoup;

public class NoticeDetailActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.header)
    XHeader header;
    @BindView(R.id.notice_webview)
    WebView noticeWebview;
    private AccountPresenter mPresenter;
    /**
     * Key under which the starting intent carries the HTML. It is public and static so other
     * classes can use it when building that intent.
     */
    public static String NOTICE_CONTENT = "NOTICE_CONTENT";
    private String noticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        mPresenter = new AccountPresenter(this);
        if (getIntent().hasExtra(NOTICE_CONTENT)) {
            noticeContent = getIntent().getStringExtra(NOTICE_CONTENT);
            // The settings are applied only when there is content, and before loadDataWithBaseURL,
            // so the first layout already uses them.
            WebSettings settings = noticeWebview.getSettings();
            settings.setSupportZoom(true); //支持缩放
            settings.setBuiltInZoomControls(true); //设置内置的缩放控件
            settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
            settings.setUseWideViewPort(true); //支持viewport宽度
            settings.setLoadWithOverviewMode(true); //自适应屏幕
            noticeWebview.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
            noticeWebview.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
            // The string is rendered as HTML in UTF-8. With a null base URL the page is treated as
            // about:blank, so relative links and resources in the content cannot resolve against a
            // site.
            noticeWebview.loadDataWithBaseURL(null, noticeContent, "text/html", "UTF-8", null);
        }
    }

    /**
     * Parses its argument as HTML, despite the parameter name, and returns only the body's visible
     * text with the tags removed. Example: "<p>Hi <b>there</b></p>" gives "Hi there".
     */
    public static String jsoupParse(String url) {
        return Jsoup.parse(url).body().text();
    }

    @Override
    public void start(String url) {

    }

    @Override
    public void success(String url, Object data) {

    }

    @Override
    public void error(String url, ApiException e) {
        // Returns early on a validation failure. Otherwise it also does nothing.
        if (isValidationFailure(e)) return;

    }

    @Override
    public void completed(String url) {

    }
}
