/*
 * Fetches the signed-in user's followed game ids and followed user ids from the server and stores
 * each list as one comma-separated preference string, optionally telling every open page
 * afterwards. syncFollowData picks which lists to fetch, and sync sends one request per type. On
 * success the callback writes the preference key built from the type, then dispatches the change
 * event with the type as its data. The two requests run independently, so either may finish first
 * or fail alone.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.hybird.api.bridge.JSEventDispatcher;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Keeps the signed-in user's follows on the device: the ids of the games and the users they
 * follow (user.follow.getFollowList {"type": "game" | "user"}, answer {"ids": "1,2,3"}) go to the
 * preferences "prefs_key_follow_game_ids" / "prefs_key_follow_user_ids"; the open pages can be
 * told ("follow_data_changed").
 */
public final class FollowDataBridge {

    /** Request type of the follow list. */
    public static final int REQUEST_TYPE = 50091;

    private FollowDataBridge() {
    }

    /**
     * @param games       fetch the followed games
     * @param users       fetch the followed users
     * @param notifyPages tell the open pages once a list has come
     */
    public static void syncFollowData(boolean games, boolean users, boolean notifyPages) {
        // Each flag is checked separately, so asking for both sends two requests, and asking for
        // neither sends nothing.
        if (games) {
            sync("game", notifyPages);
        }
        if (users) {
            sync("user", notifyPages);
        }
    }

    private static void sync(final String type, final boolean notifyPages) {
        Request request = new Request(REQUEST_TYPE);
        request.setRequestPath("/api/user.follow.getFollowList");
        request.put("type", type);
        // Both caches are off so that each sync reads the server's current list instead of an
        // earlier stored answer.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // An answer without "ids" stores the empty string, so the previous list is
                // overwritten rather than kept.
                String ids = bundle.getString("ids", "");
                // The key is built from the type: "game" gives "prefs_key_follow_game_ids" and
                // "user" gives "prefs_key_follow_user_ids".
                AppEnvironment.getInstance().getPreferences().putString("prefs_key_follow_" + type + "_ids", ids);
                if (notifyPages) {
                    JSEventDispatcher.dispatchEventToAll("follow_data_changed", type);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                // A failure is only logged: the preference keeps its last stored value and no page
                // is told.
                StatLogger.warn("follow sync (%s) failed: %d %s", type, errorCode, message);
            }
        });
    }
}
