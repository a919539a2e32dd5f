/*
 * Builds and sends one page of a paged API call, then turns the answer into items plus page info.
 * The operation first configures the Request's path and caches from the PagingRequest. It then
 * copies the request's parameters and adds the page before sending. Finally parseResult checks the
 * state code, maps each "list" entry to the result class and adds the server's page description.
 * The PagingRequest is read at every step, so it must not change while the task runs.
 */
package cn.brivovia.library.network.net.model.paging;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sends one {@link PagingRequest}: its parameters with its page, to its API path and version.
 * The result bundle holds the page's items under "key_bundle_result" and the answer's
 * {@link PageInfo} under "key_page_info".
 */
public class PagingTask extends NetRequest {

    /**
     * Source of everything the task sends: api path, cache flag, params, version, page and result
     * class; shared by all three steps.
     */
    protected final PagingRequest pagingRequest;

    public PagingTask(PagingRequest pagingRequest) {
        this.pagingRequest = pagingRequest;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath(pagingRequest.api);
        // One flag drives both caches, so a paged call is either fully cached or not cached at
        // all.
        request.setMemoryCacheEnabled(pagingRequest.useCache);
        request.setDataCacheEnabled(pagingRequest.useCache);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        // A fresh object takes the copy because sendRequest puts "page" into the object it is
        // given; copying keeps "page" out of pagingRequest.params, so the PagingRequest can be
        // reused for the next page.
        JSONObject params = new JSONObject();
        try {
            if (pagingRequest.params != null) {
                for (Iterator<String> keys = pagingRequest.params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, pagingRequest.params.opt(key));
                }
            }
        } catch (JSONException e) {
            // A put that fails becomes a ServerException, which reaches the callback as an error
            // instead of sending a partial body.
            throw new ServerException(e.toString());
        }
        // page and size go out as a RequestPage with an empty cursor, under the body's "page".
        return sendRequest(context, request, pagingRequest.version, params,
                pagingRequest.page.page, pagingRequest.page.size);
    }

    /**
     * Reads the data's "list" into items of the request's result class (JSON objects when it
     * has none). A failed state code throws a RequestException with the server's message and
     * code.
     */
    @Override
    protected Bundle parseResult(Result result) throws RequestException, ServerException {
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        ArrayList<Object> items = new ArrayList<Object>();
        Object data = result.getData();
        // Data that is not an object, or has no "list" array, yields an empty item list rather
        // than an error.
        JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                Object item = list.opt(i);
                // Each entry is re-read by fastjson from its JSON text; null entries and requests
                // without a result class keep the org.json value as it is.
                if (pagingRequest.resultClass != null && item != null) {
                    items.add(JSON.parseObject(item.toString(), pagingRequest.resultClass));
                } else {
                    items.add(item);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle_result", items);
        JSONObject page = result.getPage();
        // Without a "page" in the answer the bundle has no "key_page_info", so readers must allow
        // for it missing.
        if (page != null) {
            bundle.putParcelable("key_page_info", PageInfo.parse(page));
        }
        bundle.putLong("code", result.getStateCode());
        return bundle;
    }
}
