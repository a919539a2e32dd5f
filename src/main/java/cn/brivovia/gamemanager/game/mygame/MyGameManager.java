/*
 * Singleton over the interested_game table that reads follow states for the signed-in account and
 * changes them once the server accepts. followGame and unfollowGame send a FollowGameRequest and
 * touch the table only in the success callback, so a failed request leaves local state as it was
 * and only reports the error code. After a local change, and only with notifyChange,
 * sendFollowStateChange wraps the game into a one-element array through updateFollowState and
 * sends it as a notification. parseInterestedGames reads such arrays back. The account is taken
 * from AccountManager2.getUserId, where 0 is treated as signed out.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.request.FollowGameRequest;
import cn.brivovia.gamemanager.game.netgame.SubscribeResultListener;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.account.AccountManager2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The games the signed-in account follows: kept in the interested_game table, changed on the
 * server first. Each change goes out as "base_biz_follow_state_change" with the changed games
 * under "follow_game_array" (see {@link #updateFollowState}).
 */
public final class MyGameManager {

    /**
     * Created lazily by getInstance, which is synchronized so that only one instance is ever made.
     */
    private static MyGameManager instance;

    /**
     * One table object for the manager's lifetime, also handed out by getInterestedGameTable.
     */
    private final InterestedGameTable interestedGameTable = new InterestedGameTable();

    private MyGameManager() {
    }

    public static synchronized MyGameManager getInstance() {
        if (instance == null) {
            instance = new MyGameManager();
        }
        return instance;
    }

    public InterestedGameTable getInterestedGameTable() {
        return interestedGameTable;
    }

    /**
     * The games the account follows, the latest followed first.
     */
    public ArrayList<InterestedGame> getInterestedGames(String ucId) {
        // Wraps the table's rows in a new ArrayList to match the return type.
        return new ArrayList<>(interestedGameTable.queryByUcId(ucId));
    }

    /**
     * Whether the signed-in account follows the game (false when signed out).
     */
    public boolean isFollowed(int gameId) {
        int ucId = AccountManager2.getUserId();
        // The table is queried only for a non-zero user id. Ids are matched as text, for example
        // 42 as "42".
        return ucId != 0 && !interestedGameTable.query(String.valueOf(ucId), String.valueOf(gameId)).isEmpty();
    }

    /**
     * Whether the signed-in account follows each of the games.
     */
    public HashMap<Integer, Boolean> getFollowStates(int[] gameIds) {
        HashMap<Integer, Boolean> states = new HashMap<>();
        int ucId = AccountManager2.getUserId();
        // One query fetches all of the account's follows, and then each requested id is found by a
        // linear scan, instead of running one query per id.
        List<InterestedGame> followed = ucId == 0 ? new ArrayList<InterestedGame>()
                : interestedGameTable.queryByUcId(String.valueOf(ucId));
        for (int gameId : gameIds) {
            boolean isFollowed = false;
            for (InterestedGame game : followed) {
                if (game.gameId == gameId) {
                    isFollowed = true;
                    break;
                }
            }
            // Every requested id gets an entry, false when it is not followed or the user is
            // signed out; a repeated id keeps a single key.
            states.put(gameId, isFollowed);
        }
        return states;
    }

    /**
     * Follows the game on the server for the signed-in account; once it is accepted the game is
     * stored for the account and, with notifyChange, the change is sent out.
     */
    public void followGame(final InterestedGame game, final boolean notifyChange, final SubscribeResultListener listener) {
        NetRequestManager.getInstance().sendRequest(new FollowGameRequest(game.gameId, true), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // The user id is read when the response arrives, not when the request was sent,
                // and it is stored on the game object that was passed in.
                int ucId = AccountManager2.getUserId();
                game.ucId = ucId;
                game.isFollow = true;
                // Inserts only when the row is missing, so following twice keeps one row and the
                // first createTime.
                if (interestedGameTable.query(String.valueOf(ucId), String.valueOf(game.gameId)).isEmpty()) {
                    game.createTime = System.currentTimeMillis();
                    interestedGameTable.insert(game);
                }
                // The change is sent out even when the row already existed.
                if (notifyChange) {
                    sendFollowStateChange(game.gameId, game.packageName, true);
                }
                if (listener != null) {
                    // fid comes from the response bundle; getInt gives 0 when it is absent.
                    listener.onSuccess(game.gameId, bundle.getInt("fid"));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                // Nothing is stored or sent on failure; the listener gets only the error code.
                StatLogger.warn("Follow#follow game %d failed: %d %s", game.gameId, errorCode, message);
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }
        });
    }

    /**
     * Stops following the game on the server; once it is accepted the game is removed as
     * {@link #removeFollowedGame} does.
     */
    public void unfollowGame(final Context context, final int gameId, final boolean notifyChange, final SubscribeResultListener listener) {
        NetRequestManager.getInstance().sendRequest(new FollowGameRequest(gameId, false), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                String packageName = null;
                // The package name is read before removeFollowedGame deletes the row, because
                // afterwards it is gone. A game missing from the table sends a null package name.
                List<InterestedGame> rows = interestedGameTable.query(String.valueOf(AccountManager2.getUserId()), String.valueOf(gameId));
                if (!rows.isEmpty()) {
                    packageName = rows.get(0).packageName;
                }
                removeFollowedGame(context, gameId, packageName, notifyChange);
                if (listener != null) {
                    listener.onSuccess(gameId, bundle.getInt("fid"));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                StatLogger.warn("Follow#unfollow game %d failed: %d %s", gameId, errorCode, message);
                if (listener != null) {
                    listener.onFailure(errorCode);
                }
            }
        });
    }

    /**
     * Removes the game from the signed-in account's stored follows, without asking the server;
     * with notifyChange the change is sent out.
     */
    public void removeFollowedGame(Context context, int gameId, String packageName, boolean notifyChange) {
        // Deleting a row that is not there removes nothing, and with notifyChange the change is
        // still sent out.
        interestedGameTable.delete(String.valueOf(AccountManager2.getUserId()), String.valueOf(gameId));
        if (notifyChange) {
            sendFollowStateChange(gameId, packageName, false);
        }
    }

    private static void sendFollowStateChange(int gameId, String packageName, boolean isFollow) {
        Bundle bundle = new Bundle();
        // The array travels as its JSON text under follow_game_array.
        bundle.putString("follow_game_array", updateFollowState(gameId, packageName, isFollow).toString());
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_follow_state_change", bundle));
    }

    /**
     * The follow state of one game as the follow-change notification carries it:
     * [{"gameId", "packageName", "isFollow"}], read back by {@link #parseInterestedGames}.
     */
    public static JSONArray updateFollowState(int gameId, String packageName, boolean isFollow) {
        JSONArray array = new JSONArray();
        JSONObject state = new JSONObject();
        try {
            state.put("gameId", gameId);
            state.put("packageName", packageName);
            state.put("isFollow", isFollow);
        } catch (JSONException e) {
            // On a failure the entry is still added to the array, holding whatever keys were put
            // before the failure.
            StatLogger.error(e);
        }
        array.put(state);
        return array;
    }

    /**
     * The games of a follow-state array; entries that are not objects are skipped, and a null
     * array gives an empty list.
     */
    public static ArrayList<InterestedGame> parseInterestedGames(JSONArray array) {
        ArrayList<InterestedGame> games = new ArrayList<>();
        if (array == null) {
            return games;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            InterestedGame game = new InterestedGame();
            // A missing gameId reads as 0, a missing packageName as null and a missing isFollow as
            // false.
            game.gameId = item.optInt("gameId");
            game.packageName = item.optString("packageName", null);
            game.isFollow = item.optBoolean("isFollow");
            games.add(game);
        }
        return games;
    }
}
