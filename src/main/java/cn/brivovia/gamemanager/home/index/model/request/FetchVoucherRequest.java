/*
 * Claims a promised voucher for an account and reports what the server granted. execute sends the
 * ucid and the amount in fen; parseResult returns the granted amount and the nickname as strings,
 * without converting units.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the voucher the user was promised (e.g. when the app was pulled up from a voucher page):
 * the account (ucid) and the voucher's value in fen. The callback gets the amount granted, in
 * yuan, under "amount" and the account's nickname under "nickName".
 */
public final class FetchVoucherRequest extends NetRequest {

    private final long ucid;
    /**
     * Voucher value in fen, a hundredth of a yuan: 500 means 5 yuan.
     */
    private final int amountInFen;

    public FetchVoucherRequest(long ucid, int amountInFen) {
        this.ucid = ucid;
        this.amountInFen = amountInFen;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/op.voucher.fetch");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("ucid", ucid);
            params.put("amount", amountInFen);
        } catch (JSONException e) {
            // Rethrown as a ServerException, one of the two checked types execute may throw.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            // A failed result code becomes a NetworkException with the server's message and code.
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        // Data that is not an object is treated as empty, so both keys are still put, as empty
        // strings, rather than left out.
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : new JSONObject();
        Bundle bundle = new Bundle();
        bundle.putString("amount", data.optString("amount"));
        bundle.putString("nickName", data.optString("nickName"));
        return bundle;
    }
}
