/*
 * Extends WebView with a thin horizontal ProgressBar child at the top, turns on JavaScript, and
 * keeps link navigation inside this view through a plain WebViewClient. The chrome client shows
 * the bar with the current value below 100 and hides it at 100. Installing another WebChromeClient
 * replaces this one, so the bar then stops updating; hideProgressbar lets the caller hide it by
 * hand.
 */
package cn.dorsavex.hlview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 打开 JavaScript 的 WebView，顶部一条加载进度条，加载完成后隐藏。
 * 界面自己设置 WebChromeClient 后进度条不再更新，可用 hideProgressbar 收起。
 */
public class XWebView extends WebView {

    private ProgressBar progressbar;

    public XWebView(Context context) {
        super(context);
        init(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A 3dp bar, for example 9px at density 3.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // The x and y of 0, 0 in WebView.LayoutParams pin the bar to the top-left corner of the
        // page area.
        addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        // 页面内跳转留在本控件里
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the load has finished, so the bar is hidden.
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again each time a new load reports progress below 100.
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void hideProgressbar() {
        progressbar.setVisibility(View.GONE);
    }
}
