/*
 * Sends several API items in one call to the fixed combine path, with the body built from a
 * CombineRequestInfo. The result is split by each subclass's parseResult, which reads every item's
 * answer from under its alias.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;

import org.json.JSONException;

/**
 * A combined request: several API items sent as one. The answer's data holds each item's own
 * answer ({"state", "data", "page"}) under the item's alias; a subclass's parseResult picks them out.
 */
public abstract class CombineRequest extends NetRequest {

    /** The path that runs the items of a combined request. */
    public static final String PATH = "/api/client.combine";

    /**
     * Serialized fresh on every execute, so changes made before sending go out.
     */
    private final CombineRequestInfo combineRequestInfo;
    private final int version;

    public CombineRequest(CombineRequestInfo combineRequestInfo, int version) {
        // -1 is the same type NetRequest uses when none is given.
        this(-1, combineRequestInfo, version);
    }

    public CombineRequest(int requestType, CombineRequestInfo combineRequestInfo, int version) {
        super(requestType);
        this.combineRequestInfo = combineRequestInfo;
        this.version = version;
    }

    @Override
    protected void configRequest(Request request) {
        // configRequest sets no cache flags, so the Request's own defaults decide caching.
        request.setRequestPath(PATH);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        try {
            // No page is added; the items' JSON is the whole data. A serialization failure becomes
            // a ServerException.
            return sendRequest(context, request, version, combineRequestInfo.toJson());
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
    }
}
