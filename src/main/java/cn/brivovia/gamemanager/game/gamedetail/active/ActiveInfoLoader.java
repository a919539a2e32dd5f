/*
 * Fetches a game's floating activity entry in two stages: ActiveInfoRequest sends the game id and,
 * in parseResult, stores the answer's data object as JSON text under KEY_ACTIVE_INFO, and the
 * callback in load then parses that text back into an ActiveInfo. Each of the two callbacks ends
 * in one onActiveInfoLoaded call, with null for a request error, malformed JSON, a failed result
 * check or an entry without an icon.
 */
package cn.brivovia.gamemanager.game.gamedetail.active;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the activity a game is running ("/api/op.activity.getFloatEntry") and hands
 * it, or null when there is none or the request fails, to the listener on the main thread.
 */
public final class ActiveInfoLoader {

    /**
     * Told the activity of the game, or null.
     */
    public interface ActiveInfoListener {
        void onActiveInfoLoaded(ActiveInfo activeInfo);
    }

    static final String PATH = "/api/op.activity.getFloatEntry";
    /**
     * Bundle key shared by parseResult, which writes it, and the callback in load, which reads it;
     * if the two sides stop matching, every load quietly reports null.
     */
    static final String KEY_ACTIVE_INFO = "active_info";

    private ActiveInfoLoader() {
    }

    public static void load(final int gameId, final ActiveInfoListener listener) {
        NetRequestManager.getInstance().sendRequest(new ActiveInfoRequest(gameId), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // The key is absent when parseResult rejected the result, so json stays null and
                // the listener gets null.
                String json = bundle == null ? null : bundle.getString(KEY_ACTIVE_INFO);
                ActiveInfo info = null;
                if (json != null) {
                    try {
                        info = ActiveInfo.parse(new JSONObject(json));
                    } catch (JSONException e) {
                        // Malformed text is logged and reported as no activity rather than thrown
                        // to the request manager.
                        StatLogger.error(e);
                    }
                }
                // listener is dereferenced without a check, so it must not be null; it is called
                // even when info is null.
                listener.onActiveInfoLoaded(info);
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                listener.onActiveInfoLoaded(null);
            }
        });
    }

    /**
     * The request: {"gameId"}; the answer's data is the activity, kept as JSON text in the bundle.
     */
    static final class ActiveInfoRequest extends NetRequest {
        private final int gameId;

        ActiveInfoRequest(int gameId) {
            this.gameId = gameId;
        }

        @Override
        protected void configRequest(Request request) {
            request.setRequestPath(PATH);
            // With both caches off, every load goes to the server instead of reusing an earlier
            // answer.
            request.setMemoryCacheEnabled(false);
            request.setDataCacheEnabled(false);
        }

        @Override
        public Bundle execute(Context context, Request request) throws RequestException, ServerException {
            JSONObject params = new JSONObject();
            try {
                // The key is a non-null literal, so this put does not throw in practice; the catch
                // only meets the checked exception.
                params.put("gameId", gameId);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
            return sendRequest(context, request, 1, params);
        }

        @Override
        protected Bundle parseResult(Result result) throws ServerException {
            Bundle bundle = new Bundle();
            Object data = result.getData();
            // Only a successful result whose data is a JSON object is kept; any other data leaves
            // the bundle empty, which load turns into null.
            if (result.checkResult() && data instanceof JSONObject) {
                bundle.putString(KEY_ACTIVE_INFO, data.toString());
            }
            return bundle;
        }
    }
}
