/*
 * Fetches one page of images shared by players for a game. The constructor fixes the page, at 20
 * items per page, and the game id. execute sends gameId with isReturnAll=true along with that
 * page. configRequest sets the API path and turns off both caches. parseResult turns the "list"
 * array into GamePlayerImgInfo items and stores them under "list", with page info under "page".
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏玩家晒一晒数据请求
 */
public final class GamePlayerImageRequest extends NetRequest {

    /**
     * 对应游戏的id.
     */
    private int gameId;

    /**
     * 游戏请求分页的分页数据.
     */
    private RequestPage requestPage;

    /**
     * Construct function.
     *
     * @param page   请求对应页码的游戏玩家晒一晒.
     * @param sortId 排序id.
     * @param gameId 游戏id.
     */
    public GamePlayerImageRequest(int page, int sortId, int gameId) {
        // Each page holds 20 items, and the third page argument is an empty string.
        requestPage = new RequestPage(page, 20, "");
        this.gameId = gameId;
    }

    @Override
    protected final Bundle parseResult(Result result) throws NetworkException {
        Bundle resultBundle = new Bundle();
        // A failed result throws before any parsing starts.
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        try {
            // The data is turned into text and parsed again, so any value whose text is a JSON
            // object is accepted, and anything else raises a JSONException.
            JSONObject resultObj = new JSONObject(result.getData().toString());
            JSONArray jsonArray = resultObj.optJSONArray("list");
            ArrayList<GamePlayerImgInfo> list = new ArrayList<GamePlayerImgInfo>();
            if (jsonArray != null) {
                GamePlayerImgInfo temp = null;
                // getJSONObject throws on an element that is not an object, which stops the whole
                // parse.
                for (int i = 0; i < jsonArray.length(); i++) {
                    temp = GamePlayerImgInfo.parse(jsonArray
                            .getJSONObject(i));
                    // Entries that parse to null are skipped rather than added.
                    if (temp != null) {
                        // Every item from this request is given imgType 2.
                        temp.imgType = 2;
                        list.add(temp);
                    }
                }
            }

            PageInfo pageInfo = PageInfo.parse(result.getPage());


            resultBundle.putParcelableArrayList("list", list);
            resultBundle.putParcelable("page", pageInfo);


        } catch (JSONException e) {
            // JSON errors are logged, not thrown, so the caller then gets an empty Bundle with
            // neither "list" nor "page".
            StatLogger.error("GameDetailPlayerImageData# parse player game list data error"
                    + e.toString());
        }
        return resultBundle;
    }

    @Override
    protected final void configRequest(Request requestTask) {
        requestTask.setRequestPath("/api/game.image.getGamePlayerImgList");
        // Both caches are off, so every page is fetched from the server.
        requestTask.setMemoryCacheEnabled(false);
        requestTask.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request requestTask)
            throws RequestException, NetworkException, ServerException {

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("gameId", gameId);
            paramObj.put("isReturnAll", true);
        } catch (JSONException e) {
            // A failure while building parameters is only logged, and the request is still sent.
            StatLogger.error(e);
        }

        return sendRequest(context, requestTask, 1, paramObj, requestPage);
    }
}
