/*
 * Hosts the forum hub page in a WebView built once in onCreateView and scrolls it to the top when
 * the scroll-top event arrives. The event subscription made there is dropped in onDestroy.
 * getPageUrl joins the configured H5 host with a fixed path.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.home.index.view.HomeMainView;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.stat.StatName;

import com.aligame.gamemanager.supreme.R;

/**
 * 主导航-发现: the game hub tab, the forum's home page (H5, from the H5 host). A second tap on the
 * tab ("home_top_forum_tab_scroll_top") scrolls it back to the top.
 */
@StatName(value = "主导航-发现")
public class GameHubFragment extends BrivoviaBizFragment implements HomeMainView.KeywordHost {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index_game_hub, container, false);
            webView = (WebView) findViewById(R.id.web_view);
            // Script is turned on for the page, and setting a WebViewClient keeps followed links
            // inside this WebView instead of handing them to a browser.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(getPageUrl());
            // Registered inside the rootView guard, so it happens once per view.
            registerNotification("home_top_forum_tab_scroll_top", this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNotify(Event event) {
        // Checks both the event name and that the WebView exists before scrolling.
        if ("home_top_forum_tab_scroll_top".equals(event.name) && webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNotification("home_top_forum_tab_scroll_top", this);
    }

    /**
     * The hub shows no search keyword.
     */
    @Override
    public void setKeyword(CharSequence keyword) {
    }

    @Override
    public String getPageUrl() {
        return UrlConfig.getInstance().getH5Host() + "/forum/hub.html";
    }
}
