/*
 * Stand-in for AgentWeb (com.just.library.AgentWeb), which no registry serves: a WebView built
 * into a parent layout, with the page client the caller gives, that opens a first URL.
 * with(activity).setAgentWebParent(parent, params).setWebViewClient(client).createAgentWeb()
 * .go(url) builds it; getWebCreator().get() is the WebView, getLoader().loadUrl(url) opens
 * another page in it.
 */
package com.just.library;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final ILoader loader;

    private AgentWeb(AgentBuilder builder) {
        webView = new WebView(builder.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        builder.parent.addView(webView, builder.layoutParams);
        webCreator = new WebCreator() {
            @Override
            public WebView get() {
                return webView;
            }
        };
        loader = new ILoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public ILoader getLoader() {
        return loader;
    }

    /**
     * Opens the first page and hands the AgentWeb back.
     */
    public AgentWeb go(String url) {
        loader.loadUrl(url);
        return this;
    }

    public interface WebCreator {
        WebView get();
    }

    public interface ILoader {
        void loadUrl(String url);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
