/*
 * Maps a link's page type to a page class and starts that page through the framework Environment;
 * a link with no page type but an http(s) address opens WEB_PAGE with the address as its url
 * argument. Returning false lets Router go on to its default strategy.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.framework.router.RouterUrl;
import cn.brivovia.framework.router.strategy.UrlJumpStrategy;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's way of opening links, tried first by the Router: a page type the app knows opens its
 * page, and a plain web address opens in the web page.
 */
public final class PageRouterAdapter implements UrlJumpStrategy {
    private static final String WEB_PAGE = "cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment";

    /**
     * The page class of each page type.
     */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("browser", WEB_PAGE);
        PAGES.put("common", WEB_PAGE);
        PAGES.put("download_upgrade", "cn.brivovia.gamemanager.download.fragment.DownloadManagerFragment");
        PAGES.put("fullscreen", "cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage");
        PAGES.put("gift", "cn.brivovia.gamemanager.game.netgame.fragment.NetGameGiftPage");
        PAGES.put("new_game", "cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment");
        PAGES.put("open_test", "cn.brivovia.gamemanager.game.open.OpenServiceTestFragment");
    }

    @Override
    public boolean jump(String fullUrl, String pageName, Bundle bundle, String controllerName) {
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // Without an Environment no page can start, so the link is left to the next strategy.
        if (environment == null) {
            return false;
        }
        // A page type missing from PAGES yields null; since pageName is then non-null, the web
        // branch below is skipped too and the method returns false.
        String page = pageName == null ? null : PAGES.get(pageName);
        if (page != null) {
            environment.startFragment(page, bundle);
            return true;
        }
        // Only a link naming no page is parsed again here; targetUrl is non-null just for http(s)
        // addresses.
        String webAddress = pageName == null ? new RouterUrl(fullUrl).targetUrl : null;
        if (webAddress != null) {
            // Copying keeps the caller's bundle free of the added url key; a null bundle starts
            // empty.
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            args.putString("url", webAddress);
            environment.startFragment(WEB_PAGE, args);
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        return "PageRouterAdapter";
    }
}
