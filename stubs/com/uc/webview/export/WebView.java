/*
 * Stand-in for the UC WebView SDK's web view (com.uc.webview.export.WebView), which cannot be
 * had: the platform's android.webkit.WebView does the work; a UC WebViewClient set on it is
 * handed the platform client's calls.
 */
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class WebView extends android.webkit.WebView {

    private WebViewClient ucClient;
    private boolean loading;

    public WebView(Context context) {
        super(context);
        super.setWebViewClient(new PlatformClient());
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(new PlatformClient());
    }

    /**
     * Sets the client that decides how links load; it is asked through the platform's client.
     */
    public void setWebViewClient(WebViewClient client) {
        // Only shouldOverrideUrlLoading ever reaches this client in this stub; the UC SDK also
        // passes its client page events such as onPageStarted and onPageFinished, which here only
        // set the loading flag.
        ucClient = client;
    }

    /**
     * The view the page is drawn and scrolled in: with the platform doing the work, this view.
     */
    public View getCoreView() {
        return this;
    }

    /**
     * Whether a page has started loading and not yet finished.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * The platform client: hands link decisions to the UC client and keeps the loading state.
     */
    private final class PlatformClient extends android.webkit.WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return ucClient != null && ucClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            loading = true;
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            loading = false;
        }
    }
}
