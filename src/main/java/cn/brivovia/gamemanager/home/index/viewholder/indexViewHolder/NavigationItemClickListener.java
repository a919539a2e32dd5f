/*
 * Handles a tap on one navigation entrance. It first reports the entrance's one-based position as
 * an index stat. It then offers a toolbar-decorated URL to LinkHandler. If LinkHandler does not
 * take it, full-screen links go straight to the Router, and other links open as a common web page
 * with the same toolbar flags passed as JSON.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.framework.router.RouterUrl;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelEntrance;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONException;
import org.json.JSONObject;

final class NavigationItemClickListener implements View.OnClickListener {
    final NavigationViewHolder holder;
    final PanelEntrance entrance;
    final IndexEntrance entranceItem;

    NavigationItemClickListener(NavigationViewHolder holder, PanelEntrance entrance, IndexEntrance entranceItem) {
        this.holder = holder;
        this.entrance = entrance;
        this.entranceItem = entranceItem;
    }

    @Override
    public void onClick(View v) {
        // indexOf is zero-based, so the first entrance reports 1. An item no longer in the list
        // gives -1 and reports 0.
        int position = entrance.indexEntrances.indexOf(entranceItem) + 1;
        StatEventSender.sendEvent("index",
                entrance.getPanelStatA1(),
                "",
                "",
                String.valueOf(position));
        // Only the parsed targetUrl decides whether toolbar flags are appended and which separator
        // joins them, but the flags go onto the raw entranceUrl. A null targetUrl leaves the URL
        // undecorated.
        String url = new RouterUrl(entranceItem.entranceUrl).targetUrl;
        String newUrl = "";
        if (url != null) {
            // Example: for a targetUrl of "x?a=1" the flags are joined with "&"; for "x" they are
            // joined with "?".
            String token = "?";
            if (url.contains(token)) {
                token = "&";
            }
            newUrl = entranceItem.entranceUrl +
                    token + "showToolBarOption=false&showToolBarSearch=true&showToolBarDownload=true&showToolBarMessage=false";
        } else {
            newUrl = entranceItem.entranceUrl;
        }
        // A false result means LinkHandler did not take the link. Both fallbacks then use the
        // undecorated entranceUrl, never newUrl.
        if (!LinkHandler.handle(newUrl, new String[0])) {
            // Full-screen links are routed unchanged, with no toolbar flags at all.
            if (entranceItem.entranceUrl.contains("pageType=fullscreen")) {
                Router.navigate(entranceItem.entranceUrl);
            } else {
                JSONObject jsonObject = new JSONObject();
                // These are the same four flags as the query suffix, given as web-page options. A
                // JSONException from put is swallowed, and the page opens with whatever keys were
                // already set.
                try {
                    jsonObject.put("showToolBarOption", false);
                    jsonObject.put("showToolBarSearch", true);
                    jsonObject.put("showToolBarDownload", true);
                    jsonObject.put("showToolBarMessage", false);
                } catch (JSONException e) {
                }
                PageRouter.openWebPage("common", jsonObject, entranceItem.entranceUrl, null);
            }
        }
    }
}
