/*
 * Network request for one page of event recommendations. Its four filters go out as JSON params,
 * while page and size go to sendRequest. The refresh flag only changes caching, in configRequest.
 * The answer goes through GameListResult.parse, like the other game list requests.
 */
package cn.brivovia.gamemanager.game.newgame.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the games recommended for an event type (for example their first release), whose
 * event begins between startDay and endDay days from today; latest first. The callback gets the
 * games (each with its event) under "game_list" and the page under "page_info".
 */
public final class EventRecommendRequest extends NetRequest {

    private final int sceneId;
    private final int eventType;
    private final int startDay;
    /**
     * startDay and endDay are passed on as given; nothing here checks that startDay does not come
     * after endDay.
     */
    private final int endDay;
    private final int page;
    private final int size;
    private final boolean refresh;

    /**
     * @param refresh true to skip the cached answer
     */
    public EventRecommendRequest(int sceneId, int eventType, int startDay, int endDay, int page, int size, boolean refresh) {
        this.sceneId = sceneId;
        this.eventType = eventType;
        this.startDay = startDay;
        this.endDay = endDay;
        this.page = page;
        this.size = size;
        this.refresh = refresh;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.event.getRecommendList");
        // The two settings always move in opposite directions. With refresh true, the memory cache
        // is disabled and the request is forced. With false, the cache is enabled and the request
        // is not forced.
        request.setMemoryCacheEnabled(!refresh);
        request.setForceRequestEnabled(refresh);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("sceneId", sceneId);
            params.put("eventType", eventType);
            params.put("startDay", startDay);
            params.put("endDay", endDay);
        } catch (JSONException e) {
            // Build failures come back as a ServerException carrying the JSONException text.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params, page, size);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        return GameListResult.parse(result);
    }
}
