/*
 * Answers six message ids that read, remove from or replace two JSON objects of clicked entries,
 * one for strategies and one for gifts. Both objects are held in a ClickedListModel and saved to
 * the app preferences as strings. Read requests put the object's JSON text into the returned
 * Bundle, while remove and replace requests change only the model and the preferences. Both lists
 * go through the same steps and differ only in their keys.
 */
package cn.brivovia.gamemanager.game.gameinfo;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gameinfo.model.ClickedListModel;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onMessage branches only on these six ids. Any other id gets an empty Bundle back.
 */
@MessageBinding(messages={
        "game_info_get_strategies_clicked_list",
        "game_info_removed_strategies_clicked_list",
        "game_info_update_strategies_clicked_list",
        "game_info_get_gift_clicked_list",
        "game_info_removed_gift_clicked_list",
        "game_info_update_gift_clicked_list"
})
public class GameInfoController extends BaseMessageHandler {

    // One model per controller; the remove and update branches reassign its fields, so later
    // requests see the latest object.
    private ClickedListModel clickedListModel;

    public GameInfoController() {
        clickedListModel = new ClickedListModel();
    }

    // Nothing here runs asynchronously: a message sent for a result (a page's, through the JS
    // bridge) gets the answer of onMessage(String, Bundle), as BaseMessageHandler hands it on.

    @Override
    public final Bundle onMessage(String id, Bundle bundle) {
        // Stays empty except for the two read ids, which add the JSON text under
        // strategies_clicked_list or gift_clicked_list.
        Bundle b = new Bundle();
        if ("game_info_get_strategies_clicked_list".equals(id)) {
            b.putString("strategies_clicked_list", clickedListModel.loadStrategiesClicked().toString());
        }else if ("game_info_removed_strategies_clicked_list".equals(id)) {
            String gameId = bundle.getString("gameId");
            // The list is reloaded first, so the key is removed from the object that
            // loadStrategiesClicked returns. Preferences are written only when gameId was present,
            // so removing an unknown id changes nothing.
            clickedListModel.strategiesClicked = clickedListModel.loadStrategiesClicked();
            if (clickedListModel.strategiesClicked.has(gameId)) {
                clickedListModel.strategiesClicked.remove(gameId);
                AppEnvironment.getInstance().getPreferences()
                        .putString("pref_strategies_clicked_list", clickedListModel.strategiesClicked.toString());
            }
        }else if ("game_info_update_strategies_clicked_list".equals(id)) {
            String strategiesClickedJson = bundle.getString("strategies_clicked_list");
            try {
                JSONObject object = new JSONObject(strategiesClickedJson);
                // An empty object is ignored: sending "{}" leaves both the model and the stored
                // list as they were, so this id cannot clear the list. Malformed JSON is logged
                // and likewise changes nothing.
                if (object.length() > 0) {
                    clickedListModel.strategiesClicked = object;
                    AppEnvironment.getInstance().getPreferences()
                            .putString("pref_strategies_clicked_list", object.toString());
                }
            } catch (JSONException e) {
                StatLogger.error(e);
            }
        }else if ("game_info_get_gift_clicked_list".equals(id)) {
            b.putString("gift_clicked_list", clickedListModel.loadGiftClicked().toString());
        }else if ("game_info_removed_gift_clicked_list".equals(id)) {
            String gameId = bundle.getString("gameId");
            // Same reload, remove and save steps as the strategies branch, stored under
            // pref_gift_clicked_list.
            clickedListModel.giftClicked = clickedListModel.loadGiftClicked();
            if (clickedListModel.giftClicked.has(gameId)) {
                clickedListModel.giftClicked.remove(gameId);
                AppEnvironment.getInstance().getPreferences()
                        .putString("pref_gift_clicked_list", clickedListModel.giftClicked.toString());
            }
        }else if ("game_info_update_gift_clicked_list".equals(id)) {
            String giftClickedJson = bundle.getString("gift_clicked_list");
            try {
                JSONObject object = new JSONObject(giftClickedJson);
                // Same replace-only-if-not-empty rule as for strategies.
                if (object.length() > 0) {
                    clickedListModel.giftClicked = object;
                    AppEnvironment.getInstance().getPreferences()
                            .putString("pref_gift_clicked_list", object.toString());
                }
            } catch (JSONException e) {
            }
        }
        return b;
    }


}
