// Stand-in for AgentWeb (com.just.agentweb, io.github.justson:agentweb-core), which is not served.
// Only the members WebViewActivity uses: a real android.webkit.WebView placed in the given parent,
// the URL loaded with the extra headers, back(), getWebCreator(), getWebLifeCycle().
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public final class AgentWeb {

    private final WebView mWebView;
    private final WebCreator mWebCreator;
    private final WebLifeCycle mWebLifeCycle;
    private final Map<String, Map<String, String>> mHeaders;

    private AgentWeb(AgentBuilder builder) {
        mWebView = new WebView(builder.mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (builder.mWebViewClient != null) {
            mWebView.setWebViewClient(builder.mWebViewClient);
        }
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        builder.mParent.addView(mWebView, builder.mLayoutParams);
        mHeaders = builder.mHeaders;
        mWebCreator = new WebCreator(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Loads the URL with the headers given for its origin; an empty URL loads nothing.
     */
    AgentWeb go(String url) {
        if (url == null || url.isEmpty()) {
            return this;
        }
        Map<String, String> headers = mHeaders.get(origin(url));
        if (headers == null) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(url, headers);
        }
        return this;
    }

    /**
     * Headers belong to scheme://host[:port] as in AgentWeb, so pages of the same site get them too.
     */
    static String origin(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getAuthority() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private final Map<String, Map<String, String>> mHeaders = new HashMap<>();

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * This stand-in draws no progress indicator, so there is nothing to close.
         */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder additionalHttpHeader(String url, Map<String, String> headers) {
            String key = origin(url);
            Map<String, String> map = mHeaders.get(key);
            if (map == null) {
                map = new HashMap<>();
                mHeaders.put(key, map);
            }
            if (headers != null) {
                map.putAll(headers);
            }
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
