/*
 * Web client for splash pages in a web view: loading the click URL of the SplashInfo stored as the
 * view's tag goes to handleSplashClick and is consumed, while any other URL is left to the web
 * view to load.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

final class RemoteSplashWebViewClient extends WebViewClient {
    final RemoteSplashFragment fragment;

    RemoteSplashWebViewClient(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        SplashInfo splashInfo = (SplashInfo) view.getTag();
        if (url.equals(splashInfo.clickUrl)) {
            RemoteSplashFragment.handleSplashClick(this.fragment, splashInfo);
            handled = true;
        }
        return handled;
    }
}
