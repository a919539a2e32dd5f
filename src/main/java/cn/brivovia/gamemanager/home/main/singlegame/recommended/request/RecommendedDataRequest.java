/*
 * Fetches one page of the single-game recommended list and returns its rows in a Bundle. Build the
 * request with the page number; execute sends it with that page and the fixed page size, and
 * parseResult turns the answer's "list" into SingleGameRecommendBaseData rows.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONObject;

/**
 * One page (10 games) of the single-game recommended tab ("/api/game.singleGame.getRecommendList");
 * its rows go to the callback under "bundle_data".
 */
public final class RecommendedDataRequest extends NetRequest {

    /**
     * Rows per page requested from the server; a page may still come back shorter, and title and
     * footer rows are counted as the server counts them.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Passed through to sendRequest unchanged; this class applies no range check.
     */
    final int page;

    public RecommendedDataRequest(int page) {
        this.page = page;
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/game.singleGame.getRecommendList");
    }

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        // Only the page and PAGE_SIZE vary between calls; the parameter object is always empty.
        return sendRequest(context, request, 1, new JSONObject(), page, PAGE_SIZE);
    }

    @Override
    protected final Bundle parseResult(Result result) throws RequestException {
        // A failed result is thrown with the server's message and code, so the caller gets no
        // Bundle at all rather than an empty list.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Object data = result.getData();
        Bundle bundle = new Bundle();
        // If data is not a JSON object or has no "list" array, parse receives null and the Bundle
        // holds an empty list under "bundle_data", never a missing key.
        bundle.putParcelableArrayList("bundle_data", SingleGameRecommendBaseData.parse(
                data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null));
        return bundle;
    }
}
