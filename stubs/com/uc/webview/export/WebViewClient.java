/*
 * Stand-in for the UC WebView SDK's client (com.uc.webview.export.WebViewClient), which cannot be
 * had: decides how a link clicked in a WebView loads, as android.webkit.WebViewClient does.
 */
package com.uc.webview.export;

/**
 * Holds only the link callback, unlike the UC SDK's client, which also has the page callbacks.
 */
public class WebViewClient {

    /**
     * @return true when the app handles the link itself, false to let the view load it
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
