/*
 * Opens a discovery entry's link, first offering it to LinkHandler and routing it through
 * PageRouter only when LinkHandler returns false. The link is split on "?" and its query read from
 * a lower-cased copy, so "pagetype" is found in any letter case while the link passed on keeps its
 * case. A native or file link has its scheme prefix plus "//" removed and goes to openPage or
 * navigate. Any other link is navigated to whole, and when the item has a positive game id an
 * H5-game notification is sent first.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.game.h5game.H5GameBundleBuilder;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.hybird.link.scheme.LinkScheme;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.library.util.PageRouter;
import cn.brivovia.library.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DiscoveryItemOpener {

    public static void openDiscoveryItem(DiscoveryItemModel item) {
        if (item != null) {
            String linkUrl = item.getUrl();

            if (!LinkHandler.handle(linkUrl)) {
                Map<String, String> paraMap = new HashMap<String, String>();

                String destUrl = linkUrl;
                // Only the lower-cased copy feeds the split and the query parse; destUrl and
                // linkUrl keep their original case.
                String lower = new String(destUrl);
                String lowerUrl = lower.toLowerCase();
                String[] tempArg = lowerUrl.split("\\?");
                JSONObject params = UrlUtil.parseParams(lowerUrl, false);

                if (StringUtil.startsWith(destUrl, LinkScheme.NATIVE.prefix)) {
                    linkUrl = destUrl.replace(LinkScheme.NATIVE.prefix + "//", "");
                } else if (StringUtil.startsWith(destUrl, LinkScheme.FILE.prefix)) {
                    linkUrl = destUrl.replace(LinkScheme.FILE.prefix + "//", "");
                } else {
                    linkUrl = destUrl;
                }

                // A URL with more than one "?" splits into more than two parts and matches neither
                // branch, so the map stays empty and PageType and url are null.
                if (tempArg.length == 2) {
                    // 有参数
                    if (params.has("pagetype")) {
                        // With a query but no pagetype key nothing is stored, so the later lookups
                        // also return null.
                        paraMap.put("url", linkUrl);
                        // A pagetype key with no usable string value falls back to "common".
                        paraMap.put("PageType", CommonUtil.getJsonString(params, "pagetype", "common"));
                    }
                } else if (tempArg.length == 1) {
                    // With no query no PageType is stored, so the router receives a null page
                    // type.
                    paraMap.put("url", linkUrl);
                }

                if (StringUtil.startsWith(destUrl, LinkScheme.NATIVE.prefix)) {
                    PageRouter.openPage(paraMap.get("PageType"), -1, paraMap.get("url"), null);
                } else if (StringUtil.startsWith(destUrl, LinkScheme.FILE.prefix)) {
                    PageRouter.navigate(paraMap.get("PageType"), null, paraMap.get("url"));
                } else {

                    boolean isGame = item.getGameId() > 0;
                    if (isGame) {
                        FrameworkContext.getInstance().getEnvironment().sendNotification("msg_open_h5_game", H5GameBundleBuilder.build(item.getGameId(), item
                                .getGameName(), item.getIconUrl(), item.getUrl(), true));
                    }

                    // The original destUrl is navigated to here, not the map's url entry, and this
                    // runs even after the H5-game notification was sent.
                    PageRouter.navigate(paraMap.get("PageType"), null, destUrl);

                }
            }
        }
    }
}
