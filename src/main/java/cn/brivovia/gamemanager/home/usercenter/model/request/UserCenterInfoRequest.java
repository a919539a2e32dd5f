/*
 * Loads the signed-in user's user-center info and publishes it. execute sends the user's ucid from
 * AccountManager2. parseResult checks the result, parses the data into a UserCenterInfo, stores it
 * in AccountManager2 and also returns it in the Bundle. The store happens inside parsing, so every
 * successful load updates the shared copy before the caller sees the Bundle.
 */
package cn.brivovia.gamemanager.home.usercenter.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.modules.account.AccountManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the signed-in user's user-center info ("/api/user.center.getInfo") and hands it to
 * AccountManager2, where the user center and the toolbars read it. The Bundle also carries it under
 * "user_center_info".
 */
public final class UserCenterInfoRequest extends NetRequest {

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/user.center.getInfo");
    }

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            // The ucid is whatever AccountManager2 reports at send time, so a request sent after
            // the user switches accounts asks for the new user.
            params.put("ucid", AccountManager2.getUserId());
        } catch (JSONException e) {
            // a constant key cannot fail
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result result) throws RequestException {
        if (!result.checkResult()) {
            // On failure the exception is thrown before setUserCenterInfo, so the copy held by
            // AccountManager2 stays as it was.
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Object data = result.getData();
        // Non-object data is parsed as null, which stores and returns a default info rather than
        // failing.
        UserCenterInfo info = UserCenterInfo.parse(data instanceof JSONObject ? (JSONObject) data : null);
        // Replaces the shared info even when the parsed answer is mostly empty.
        AccountManager2.getInstance().setUserCenterInfo(info);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_center_info", info);
        return bundle;
    }
}
