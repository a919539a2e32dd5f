/*
 * Login-gated action that opens the gift page on a fixed tab and records a stat event.
 * MyTreasureFragment runs it either directly or after a successful login.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class GiftAction implements MyTreasureFragment.LoginAction {
    final MyTreasureFragment fragment;

    GiftAction(MyTreasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke() {
        try {
            JSONObject tabIndex = new JSONObject();
            // The tab index goes to the router as a JSON object.
            tabIndex.put("tabIndex", 4);
            PageRouter.navigate("gift", tabIndex, null);
            StatAggregator.getInstance().recordTwoFields("btn_mygifts", "grzx_all");
        }
        catch(Exception e) {
            StatLogger.error("UserInfo#UserInfo onClick my_gift_lv cause exception: " + e.toString());
        }

    }
}
