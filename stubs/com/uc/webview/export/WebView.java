/*
 * Stand-in for the UC WebView SDK's web view (com.uc.webview.export.WebView), which cannot be
 * had: the platform's android.webkit.WebView does the work; a UC WebViewClient set on it is
 * handed the platform client's calls.
 */
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    private WebViewClient ucClient;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the client that decides how links load; it is asked through the platform's client.
     */
    public void setWebViewClient(WebViewClient client) {
        ucClient = client;
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return ucClient != null && ucClient.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }
}
