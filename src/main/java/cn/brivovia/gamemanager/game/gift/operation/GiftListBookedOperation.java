/*
 * Asks for the booked gift list of one game. execute posts a signed, encrypted body whose data
 * holds only the game id. parseResult returns the "list" array as JSON text under "giftDetail".
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.hybird.api.bridge.data.BridgeParams;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.NetworkResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.task.NetworkTask;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftListBookedOperation extends NetRequest {
    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        String url = NetRequestFactory.buildUrl(request.getRequestPath());
        NetworkTask task = new NetworkTask(context, url, request);
        task.setSignEnabled(true);
        task.setEncryptEnabled(true);

        Body requestBody = NetRequestFactory.createBody(context);
        // Any failure reading the game id is logged, and the body is then sent without data.
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put(BridgeParams.GAME_ID, request.getInt(BridgeParams.GAME_ID));
            requestBody.setData(dataObj);
        } catch (Exception e) {
            StatLogger.error(e);
        }

        task.setBody(requestBody.toString());
        StatLogger.debug("%s GiftListBookedOperation execute body: %s", "Gift#", requestBody);

        NetworkResponse networkResponse = task.execute();
        StatLogger.debug("%s GiftListBookedOperation execute result: %s", "Gift#", networkResponse.body);
        return parseResponse(request, networkResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ServerException {
        Bundle bundle = new Bundle();
        // A result that fails its check ends the call with ServerException before the data is
        // read.
        if (!result.checkResult()) {
            throw new ServerException();
        }
        JSONObject data = (JSONObject) result.getData();
        // Null data gives an empty bundle with no error, while a missing or empty "list" throws;
        // callers must allow for "giftDetail" being absent.
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("list");
            // Example: data {"list":[{...}]} yields giftDetail "[{...}]", while {"list":[]} throws
            // ServerException.
            if (jsonArray != null && jsonArray.length() > 0) {
                bundle.putString("giftDetail", jsonArray.toString());
            } else {
                throw new ServerException();
            }
        }
        return bundle;
    }
}
