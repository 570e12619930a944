/*
 * Builds an AgentWeb inside the given parent at full width and height, loads the url and returns
 * the AgentWeb. Link navigation inside the page goes to the caller's UrlClickInterface, which also
 * hears when each page finishes loading.
 */
package cn.dorsavex.app.student.ui.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;

/**
 * 在指定布局里创建 AgentWeb 网页并打开 url。
 * 页面内点到的链接不直接打开，而是交给 UrlClickInterface.clickUrl 决定；页面加载完回调 pageFinished。
 */
public class AgentView {

    /**
     * Both callbacks call urlClickInterface without a null check, so it must be non-null.
     */
    public AgentWeb createWebView(Activity activity, ViewGroup parent, final UrlClickInterface urlClickInterface, String url) {
        return AgentWeb.with(activity)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        urlClickInterface.clickUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        urlClickInterface.pageFinished(url);
                    }
                })
                .createAgentWeb()
                .go(url);
    }

    public interface UrlClickInterface {
        void clickUrl(String address);

        void pageFinished(String address);
    }
}
