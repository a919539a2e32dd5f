/*
 * Builds the request parameters for the user's gold-coin balance; it holds no state.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's coins, as the user center asks for them.
 */
public final class UserCoinInfo {

    private UserCoinInfo() {
    }

    /** The parameters of the coin-balance request for the gold coins: {"coinType": "gold"}. */
    public static JSONObject getUserGoldCoinInfoParams() {
        // A new object on every call, so a caller may change it freely.
        JSONObject params = new JSONObject();
        try {
            params.put("coinType", "gold");
        } catch (JSONException e) {
            // a constant key cannot fail
        }
        return params;
    }
}
