/*
 * Shows a JsWebView in a FrameLayout that is built in code on the first onCreateView, and loads
 * the url argument into it. onDestroyView detaches and destroys the web view and clears rootView,
 * so the next onCreateView builds a fresh view and loads the url again. The title is only stored,
 * and the scroll methods work on the web view's vertical scroll.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.webview.JsWebView;

/**
 * A page showing one web page, the "url" argument, in the app's web view. setTitle names the page
 * (see getPageTitle).
 */
public class SingleWebPageFragment extends BrivoviaBizFragment implements TopScrollable {

    protected JsWebView webView;
    private String pageTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // webView is null before the first build and again after onDestroyView, and that null is
        // what triggers a rebuild.
        if (webView == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            webView = new JsWebView(inflater.getContext());
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = frame;
            Bundle args = getBundleArguments();
            String url = args != null ? args.getString("url") : null;
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Removed from its parent first, so the destroyed view is no longer attached to the
            // frame.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
            rootView = null;
        }
    }

    public void setTitle(String title) {
        pageTitle = title;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    public boolean isScrolledToTop() {
        // With no web view, such as between onDestroyView and the next build, the page counts as
        // being at its top.
        return webView == null || webView.getScrollY() == 0;
    }

    @Override
    public void scrollToTop() {
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }
}
