/*
 * Requests one page of category selection blocks and parses them. configRequest ties caching to
 * the page number, execute sends the page number with the fixed values 1 and 5, and parseResult
 * turns the response's "list" into CategorySelectItemData items plus PageInfo.
 */
package cn.brivovia.gamemanager.home.category.surface.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategorySelectRequest extends NetRequest {
    int pageNo;

    public CategorySelectRequest() {
        // Defaults to page 1, the only page that uses the caches.
        this.pageNo = 1;
    }

    public CategorySelectRequest(int param) {
        this.pageNo = param;
    }

    @Override
    protected final Bundle parseResult(Result result) throws ServerException {
        Bundle bundle = new Bundle();
        // Failures and malformed JSON both become a ServerException with no message.
        if (!result.checkResult()) {
            throw new ServerException();
        }
        try {
            // The data is reparsed from its string form; a missing "list" gives null, which parse
            // turns into an empty list.
            JSONArray optJSONArray = new JSONObject(result.getData().toString()).optJSONArray("list");
            PageInfo parse = PageInfo.parse(result.getPage());
            bundle.putParcelableArrayList("bundle_data", CategorySelectItemData.parse(optJSONArray));
            bundle.putParcelable("page", parse);
            return bundle;
        } catch (JSONException e) {
            throw new ServerException();
        }
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/game.category.supremeGetInfo");
        // Page 1: not forced, memory and data caches on; page 2 or any other: forced, caches off.
        request.setForceRequestEnabled(this.pageNo != 1);
        request.setMemoryCacheEnabled(this.pageNo == 1);
        request.setDataCacheEnabled(this.pageNo == 1);
    }

    @Override
    public final Bundle execute(Context param, Request param2) throws RequestException, NetworkException, ServerException {
        return sendRequest(param, param2, 1, new JSONObject(), this.pageNo, 5);
    }
}
