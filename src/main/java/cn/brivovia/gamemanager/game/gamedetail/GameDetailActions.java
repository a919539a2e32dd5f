/*
 * Runs the game detail page's user actions: starting a download, reserving the game and
 * subscribing to it, along with the stat records each action produces. The constructor copies the
 * stat info, stat items and game detail from the native page, so that page must have them set
 * first. onDownloadClick reports stats, then hands the game to DownloadHelper. subscribeGame packs
 * the game and a stat info from buildStatInfo into a "subscribe_game" message sent through the
 * native page. GameDetailPayListener calls back into onDownloadClick and getStatPrefix.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.share.core.ShareHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameDetailActions {

    ShareHelper shareHelper;
    private Context context;
    Bundle extras;
    GameDetailNativePage nativePage;
    private StatInfo statInfo;
    private JSONArray statItems;
    Resources resources;

    GameDetail gameDetail;
    int gameId;

    // Starts the reservation of the current game.
    static void startReserve(GameDetailActions actions) {
        // Passes the game id, the game's need-reserve-by-mobile flag and a fixed stat tag, with a
        // ReserveFollowListener bound to these actions; gameDetail.game.op must be non-null.
        GameReserveController.sendReserveIntent(actions.gameId, actions.gameDetail.game.op.needReserveByMobile, "xqy_xq_wxdl",
                new ReserveFollowListener(actions));
    }

    /**
     * The order of assignments matters: resources need the context, the stat fields need
     * nativePage, and gameId needs gameDetail; a null gameDetail or game throws here.
     */
    public GameDetailActions(Bundle bundle, Context context, GameDetailNativePage gameDetailNativePage) {
        extras = bundle;
        this.context = context;
        nativePage = gameDetailNativePage;
        this.resources = this.context.getResources();
        this.statInfo = this.nativePage.statInfo;
        this.statItems = this.nativePage.statItems;
        this.gameDetail = this.nativePage.gameDetail;
        this.gameId = this.gameDetail.game.getGameId();
    }

    /**
     * Builds the stat sent with a subscription. a2 is the game id, or empty when no game is
     * loaded. a1 and a3 depend on the page's stat source: "ymlq" is kept with an empty a3;
     * "ss_yjg" becomes "xqy_ss_yjg" and keeps the page's a3 (a3 "k" stays "k"); any other source,
     * or no stat info, gives "xqy_xq" with an empty a3.
     */
    public final StatInfo buildStatInfo() {
        StatInfo statInfo = new StatInfo();
        statInfo.action = "bookonlinegamesuccess";
        statInfo.a2 = this.gameDetail == null || this.gameDetail.game == null ? "" : String.valueOf(this.gameDetail.game.getGameId());
        if (this.statInfo != null && CommonUtil.isEqual("ymlq", this.statInfo.a1)) {
            statInfo.a1 = "ymlq";
            statInfo.a3 = "";
        } else if (this.statInfo != null && CommonUtil.isEqual("ss_yjg", this.statInfo.a1)) {
            statInfo.a1 = "xqy_ss_yjg";
            statInfo.a3 = this.statInfo.a3;
        } else {
            statInfo.a1 = "xqy_xq";
            statInfo.a3 = "";
        }
        return statInfo;
    }

    /**
     * With no stat info the result is "xqy"; with a1 "abc" it is "xqy_abc".
     */
    String getStatPrefix() {
        if (this.statInfo == null) {
            return "xqy";
        }
        return "xqy_" + this.statInfo.a1;
    }

    void onDownloadClick() {
        // Defaults to 0 when the preference is unset; a nonzero value makes reportBtnStat replay
        // the page's stat items instead of recording one event.
        int fromSearchAction = AppEnvironment.getInstance().getPreferences().getInt("pref_key_from_search_action", 0);
        // Without stat info no click stats are recorded, but the download below still runs.
        if (this.statInfo != null) {
            try {
                reportBtnStat("btn_down", "xqy_" + this.statInfo.a1, this.statInfo.a2, this.statInfo.a3, fromSearchAction);
                // Adds a second record keyed by the slot id, only when the page's stat info
                // carries one.
                if (!TextUtils.isEmpty(this.statInfo.slotId)) {
                    StatAggregator.getInstance().recordThreeFields("rec_down", "xqy_" + this.statInfo.slotId, String.valueOf(this.gameId));
                }
            } catch (JSONException jSONException) {
                StatLogger.error(jSONException.toString());
            }
        }
        DownLoadItemDataWrapper dataWrapper = DownLoadItemDataWrapper.wrapper(this.gameDetail.game);
        // A wrapper with null content cannot start a download, so the user gets a failure toast
        // instead.
        if (!dataWrapper.isContentNull()) {
            DownloadHelper.startDownloadApp(dataWrapper, true, null);
        } else {
            CommonUtil.showToast("\u542f\u52a8\u4e0b\u8f7d\u4efb\u52a1\u5931\u8d25.");
        }
    }

    // Reports the download click directly, or replays the page's stat items when coming from a search action.
    private void reportBtnStat(String action, String a1, String a2, String a3, int fromSearchAction) throws JSONException {
        // From onDownloadClick, a1 always starts with "xqy_", so the branch depends on fromSearchAction alone.
        if (!TextUtils.isEmpty(a1) && fromSearchAction == 0) {
            StatAggregator.getInstance().recordFourFields(action, a1, a2, a3);
            return;
        }
        // First pass: items whose a1 is "ss_rc" or "ss_mrgjc" have a3 set to empty before the
        // items are replayed.
        int i;
        for (i = 0; i < this.statItems.length(); i++) {
            JSONObject item = CommonUtil.getJsonObject(this.statItems, i);
            if (CommonUtil.isEqual("ss_rc", CommonUtil.getJsonString(item, "a1")) || CommonUtil.isEqual("ss_mrgjc", CommonUtil.getJsonString(item, "a1"))) {
                CommonUtil.putJson(item, "a3", "");
            }
        }
        // Second pass: btn_down items are recorded with four fields, ad_down items also carry ad
        // and ad_position, and items with any other action are skipped. getJSONObject throws for
        // entries that are not objects, and onDownloadClick logs that.
        for (i = 0; i < this.statItems.length(); i++) {
            JSONObject item = this.statItems.getJSONObject(i);
            if ("btn_down".equals(item.optString("action"))) {
                StatAggregator.getInstance().recordFourFields("btn_down", item.optString("a1"), item.optString("a2"), item.optString("a3"));
            } else if ("ad_down".equals(item.optString("action"))) {
                Stat.addStat(Stat.create("ad_down", item.optString("a1"), item.optString("a2"), item.optString("a3"), item.optString("ad"), item.optString("ad_position")), "ad_down");
            }
        }
    }

    /**
     * The bundle keys "game_info" and "statInfo" are what the page's message handler receives. The
     * btn_bookonlinegame stat is recorded right after sending, whether or not the subscription
     * later succeeds.
     */
    void subscribeGame() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", this.gameDetail.game);
        bundle.putParcelable("statInfo", buildStatInfo());
        this.nativePage.sendMessage("subscribe_game", bundle);
        StatAggregator.getInstance().recordFourFields("btn_bookonlinegame", "ymlq", String.valueOf(this.gameDetail.game.getGameId()), "");
    }
}
