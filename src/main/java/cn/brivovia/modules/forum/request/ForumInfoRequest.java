/*
 * Sends one board lookup through the NetRequest flow. configRequest fills in the path and fid.
 * parseResult turns the server's Result into a Bundle, or into a RequestException carrying the
 * server's state message and code.
 */
package cn.brivovia.modules.forum.request;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;

import org.json.JSONObject;

/**
 * Asks for a board's card (forum.board.getForumInfoByFid {fid}); the answer's ForumInfo comes
 * under "forum_info".
 */
public final class ForumInfoRequest extends NetRequest {

    private final int fid;

    /**
     * fid is sent as given; there is no check for zero or negative ids.
     */
    public ForumInfoRequest(int fid) {
        this.fid = fid;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/forum.board.getForumInfoByFid");
        request.put("fid", fid);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        // A result that fails its check becomes a RequestException, so the caller gets an error
        // instead of a bundle.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Data that is absent or not a JSON object leaves the bundle empty, so readers must allow
        // for no "forum_info" key.
        if (data instanceof JSONObject) {
            bundle.putParcelable("forum_info", ForumInfo.parse((JSONObject) data));
        }
        return bundle;
    }
}
