/*
 * Builds a full-screen FrameLayout whose only content is a JsWebView filling it, plus an optional
 * 3dp progress bar laid over its top edge, all in code without a layout file. The view tree is
 * built only on the first onCreateView, while rootView is still null, so a later call keeps the
 * same web view and the page it has loaded. onDestroy releases the web view, so the tree must not
 * be used after it.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.webview.JsWebView;

/**
 * A web page over the whole page, without a toolbar: the app's web view loads the "url"
 * argument (read when the view is built, so a subclass may take it out in onCreate and load it
 * later through {@link #webViewWrapper}). The "progress_bar_style" argument 2 shows a thin bar at
 * the top while a page loads; other values show none.
 */
public class FullScreenRemotePage extends BrivoviaBizFragment {

    /** progress_bar_style: a horizontal bar at the top. */
    private static final int PROGRESS_BAR_TOP = 2;

    /**
     * The page's web view, once its view is built.
     */
    public JsWebView webViewWrapper;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView doubles as the built-once flag; the url is loaded only here, so it is fetched
        // once per fragment instance.
        if (rootView == null) {
            FrameLayout root = new FrameLayout(getActivity());
            rootView = root;
            webViewWrapper = new JsWebView(getActivity());
            root.addView(webViewWrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Bundle args = getBundleArguments();
            // Missing arguments, or any style other than 2 (including an absent key, which getInt
            // reads as 0), leave out both the bar and its progress callback.
            if (args != null && args.getInt("progress_bar_style") == PROGRESS_BAR_TOP) {
                progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                // Three dp high: on a density-3 screen, 3 * 3 = 9 pixels.
                root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (3 * getResources().getDisplayMetrics().density), Gravity.TOP));
                webViewWrapper.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                        progressBar.setProgress(newProgress);
                        // Hidden at 100 percent and shown again as soon as a later load reports
                        // less, for example 35 after a new page starts loading.
                        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
            String url = args == null ? null : args.getString("url");
            if (!TextUtils.isEmpty(url)) {
                webViewWrapper.loadUrl(url);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after destroy so a repeated onDestroy does not destroy it twice.
        if (webViewWrapper != null) {
            webViewWrapper.destroy();
            webViewWrapper = null;
        }
    }
}
