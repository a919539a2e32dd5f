/*
 * Creates a purchase order from the game id and both prices, then flattens the answer's top-level
 * members into a Bundle. A failed result check becomes a RequestException. On success, booleans
 * are copied as booleans, every number as a double, JSON null not at all, and anything else,
 * including nested objects and arrays, as its string form.
 */
package cn.brivovia.gamemanager.download.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Asks for an order to buy a pay-first game before it is downloaded. The answer's members go into
 * the Bundle under their names: "bought" and "bound" (the player has the game, on this device),
 * or the order to pay: "order_id", "product_name", "scene_id", "buy_detail", "pay_amount",
 * "attach_info", "notify_url", "buy_preferential".
 */
public final class GameOrderRequest extends NetRequest {

    private final double sellingPrice;
    private final double originalPrice;
    private final int gameId;

    public GameOrderRequest(double sellingPrice, double originalPrice, int gameId) {
        this.sellingPrice = sellingPrice;
        this.originalPrice = originalPrice;
        this.gameId = gameId;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/user.order.create");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", gameId);
            params.put("sellingPrice", sellingPrice);
            params.put("originalPrice", originalPrice);
        } catch (JSONException e) {
            // org.json's put throws for a NaN or infinite double price; the error surfaces here as
            // a ServerException.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        if (result.getData() instanceof JSONObject) {
            JSONObject data = (JSONObject) result.getData();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt returns the raw value, so the instanceof tests below choose the Bundle type.
                Object value = data.opt(key);
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Number) {
                    // Integers become doubles too, so readers must use getDouble. For example, a
                    // pay_amount of 6 is stored as 6.0, and getInt on that key would return its
                    // default.
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value != null && value != JSONObject.NULL) {
                    // Strings are copied as they are; nested objects and arrays are stored as
                    // their JSON text.
                    bundle.putString(key, value.toString());
                }
            }
        }
        return bundle;
    }
}
