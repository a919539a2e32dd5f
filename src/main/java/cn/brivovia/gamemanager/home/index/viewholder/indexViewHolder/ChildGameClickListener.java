/*
 * Handles a tap on a child game row by reading the ChildPanelGame last bound to the holder,
 * opening the game detail page by one of several routes, and recording the matching stat events.
 * The route is chosen first by parentPanelType: types 5 and 17 split again on sourceType, type 19
 * opens with the recommend id, and every other type passes the ad ids. Within the sourceType 1
 * branch, whether a recId exists and whether ad A/B-test data produced JSON decide both the
 * navigation call and which stat record is written. Every branch ends with the same "index" event
 * carrying the row position.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.game.base.pojo.Recommend;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.HashMap;
import java.util.Map;

final class ChildGameClickListener implements View.OnClickListener {
    final IndexChildGameViewHolder holder;

    ChildGameClickListener(IndexChildGameViewHolder indexChildGameViewHolder) {
        this.holder = indexChildGameViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The holder's panelData is read at tap time, so the route always reflects the most recent
        // bind; when nothing is bound the tap does nothing at all.
        ChildPanelGame childPanelGame = (ChildPanelGame) this.holder.panelData;
        if (childPanelGame != null) {
            String gameIdStr = childPanelGame.downLoadItemDataWrapper.getGameIdStr();
            Recommend recommend = childPanelGame.downLoadItemDataWrapper.getGame().recommend;
            // recId defaults to an empty string so a missing recommend and an empty recId take the
            // same TextUtils.isEmpty paths below.
            String recId = "";
            if (recommend != null) {
                recId = recommend.recId;
            }
            // Types 5 and 17 share this branch, but only type 5 records recsys_click, and only
            // when recId is non-empty.
            if (childPanelGame.parentPanelType == 5 || childPanelGame.parentPanelType == 17) {
                if (childPanelGame.parentPanelType == 5 && !TextUtils.isEmpty(recId)) {
                    StatAggregator.getInstance().recordTwoFields("recsys_click", recId);
                }
                // sourceType 1 passes ad and A/B data to the detail page and logs ad_click; any
                // other sourceType opens the detail page with the "rec_down" argument and logs
                // rec_click.
                if (childPanelGame.sourceType == 1) {
                    String admIdStr;
                    String abTestJson = null;
                    Adm adm = childPanelGame.downLoadItemDataWrapper.getGame().adm;
                    String statId = childPanelGame.statId;
                    if (adm == null) {
                        admIdStr = "";
                    } else {
                        admIdStr = String.valueOf(adm.admId);
                    }
                    // abTestJson is built only when the icon test URL is non-empty; its being null
                    // or not then selects both the navigation call and the stat record below.
                    if (adm != null && adm.abTestInfo != null && !TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("", adm.abTestInfo.iconTestId);
                        abTestJson = StatAggregator.toJson(hashMap);
                    }
                    // Four routes: no recId and no JSON uses open; no recId with JSON starts the
                    // fragment directly so the JSON can go into GameDetailArgs; recId without JSON
                    // uses openWithRecId; recId with JSON uses openWithRecIdAndExtra.
                    if (TextUtils.isEmpty(recId)) {
                        if (abTestJson == null) {
                            GameDetailNavigator.open(childPanelGame.downLoadItemDataWrapper.getGameId(), childPanelGame.statPrefix + childPanelGame.blockStat, admIdStr, statId);
                        } else {
                            int gameId = childPanelGame.downLoadItemDataWrapper.getGameId();
                            String statBlock = childPanelGame.statPrefix + childPanelGame.blockStat;
                            // Without an environment the page is not opened, but ad_click is still
                            // recorded below.
                            if (FrameworkContext.getInstance().getEnvironment() != null) {
                                FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailArgs.create(gameId, null, null, statBlock, null, null, "", statId, admIdStr, null, null, abTestJson));
                            }
                        }
                    } else if (abTestJson == null) {
                        GameDetailNavigator.openWithRecId(childPanelGame.downLoadItemDataWrapper.getGameId(), childPanelGame.statPrefix + childPanelGame.blockStat, admIdStr, statId, recId);
                    } else {
                        GameDetailNavigator.openWithRecIdAndExtra(childPanelGame.downLoadItemDataWrapper.getGameId(), childPanelGame.statPrefix + childPanelGame.blockStat, admIdStr, statId, recId, abTestJson);
                    }
                    // The seven-field record is used only when A/B JSON exists, so the JSON
                    // becomes the extra field.
                    if (abTestJson == null) {
                        StatAggregator.getInstance().recordSixFields("ad_click", childPanelGame.getPanelStatA1(), gameIdStr, "", admIdStr, statId);
                    } else {
                        StatAggregator.getInstance().recordSevenFields("ad_click", childPanelGame.getPanelStatA1(), gameIdStr, "", admIdStr, statId, abTestJson);
                    }
                } else {
                    int gameId = childPanelGame.downLoadItemDataWrapper.getGameId();
                    String statId = childPanelGame.statId;
                    if (FrameworkContext.getInstance().getEnvironment() != null) {
                        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailArgs.create(gameId, null, "rec_down", statId, null, null, "", "", "", null));
                    }
                    StatAggregator.getInstance().recordFourFields("rec_click", childPanelGame.getRecStatA1(), gameIdStr, "");
                }
            } else if (childPanelGame.parentPanelType == 19) {
                // Unlike type 5, type 19 records recsys_click even when recId is empty, and it
                // passes empty ad ids to the navigator.
                GameDetailNavigator.openWithRecId(childPanelGame.downLoadItemDataWrapper.getGameId(), childPanelGame.statPrefix + childPanelGame.blockStat, "", "", recId);
                StatAggregator.getInstance().recordTwoFields("recsys_click", recId);
            } else {
                // For all remaining types the ad ids become strings, or empty strings when the
                // game has no adm.
                String admIdStr;
                Adm adm = childPanelGame.downLoadItemDataWrapper.getGame().adm;
                if (adm == null) {
                    admIdStr = "";
                } else {
                    admIdStr = "" + adm.admId;
                }
                String adpIdStr;
                if (adm == null) {
                    adpIdStr = "";
                } else {
                    adpIdStr = "" + adm.adpId;
                }
                // Here adpIdStr fills the argument that the sourceType 1 path fills with statId.
                GameDetailNavigator.open(childPanelGame.downLoadItemDataWrapper.getGameId(), childPanelGame.statPrefix + childPanelGame.blockStat, admIdStr, adpIdStr);
                // This is the same A/B condition as above, but the ids go to recordWithHashMap as
                // a map rather than as JSON.
                if (adm == null || adm.abTestInfo == null || TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                    StatAggregator.getInstance().recordSixFields("ad_click", childPanelGame.getPanelStatA1(), gameIdStr, "", admIdStr, adpIdStr);
                } else {
                    HashMap<String, String> abTestFields = new HashMap<>();
                    abTestFields.put("", adm.abTestInfo.iconTestId);
                    StatAggregator.getInstance().recordWithHashMap("ad_click", childPanelGame.getPanelStatA1(), gameIdStr, "", admIdStr, adpIdStr, abTestFields);
                }
            }
            // Sent after whichever branch ran, for every tap that has bound data.
            StatEventSender.sendEvent("index", childPanelGame.getPanelStatA1(), gameIdStr, "", String.valueOf(childPanelGame.position));
        }
    }
}
