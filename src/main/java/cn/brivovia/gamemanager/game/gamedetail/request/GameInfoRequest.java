/*
 * Loads the game detail screen's data in one combined request and splits the merged reply into
 * Bundle entries. The sub-requests come from CombineRequestFactory for the given game id.
 * configRequest turns on data and memory caching, keyed by the current user id, and passes the
 * force flag. In parseResult, each sub-reply is read from the data object under the string form of
 * its RequestType ordinal. Base info is parsed first because the head, introduce and overview
 * parsers take it as input. The tab and board replies then set the forum flag and the thread count
 * used for the overview.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadHD;
import cn.brivovia.gamemanager.game.gamedetail.model.GameIntroduce;
import cn.brivovia.gamemanager.game.gamedetail.model.GameShareUrl;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.CombineRequest;
import cn.brivovia.library.util.CombineRequestFactory;
import cn.brivovia.modules.account.AccountManager2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取游戏详情数据对应的网络请求.
 */
public final class GameInfoRequest extends CombineRequest {

    /**
     * 是否强制请求.
     */
    private boolean forceRequest = false;

    /**
     * 构造函数.
     *
     * @param gameId       游戏的id.
     * @param forceRequest 是否强制请求.
     */
    public GameInfoRequest(int gameId, boolean forceRequest) {
        super(CombineRequestFactory.buildGameDetailRequests(gameId), 1);
        this.forceRequest = forceRequest;
    }

    @Override
    protected final void configRequest(Request requestTask) {
        super.configRequest(requestTask);
        requestTask.setDataCacheEnabled(true);
        requestTask.setMemoryCacheEnabled(true);
        // The force flag is chosen by the caller for each instance.
        requestTask.setForceRequestEnabled(forceRequest);
        // The cache lifetime is set to 5 * 60 = 300.
        requestTask.setCacheTime(5 * 60);
        AccountManager2.getInstance();
        // The user id goes into the cache key, so cached detail saved under one account is stored
        // under a different key from another account's.
        requestTask.put("cache_key", "ucid:" + AccountManager2.getUserId());
    }


    @Override
    protected final Bundle parseResult(Result result) throws ServerException {
        Bundle bundle = new Bundle();
        // A failed result throws with only the state code in the message, and the new bundle is
        // discarded.
        if (!result.checkResult()) {
            throw new ServerException("GetGameInfoRequestTask get error:" + result.getStateCode());
        }
        // Sub-replies are keyed by ordinal text, for example a type with ordinal 2 is read from
        // key "2".
        JSONObject jsonObject = (JSONObject) result.getData();

        //GameBaseInfo
        GameDetail gameDetail = GameDetail.
        parse(jsonObject,
                String.valueOf(CombineRequestFactory.RequestType.GET_GAME_BASE_INFO.ordinal()));

        //GameShareUrl
        GameShareUrl gameShareUrl = GameShareUrl.parser(jsonObject);
        // The share URL key is written only when the URL is non-empty, so readers must allow for
        // it being missing.
        if (gameShareUrl != null && !TextUtils.isEmpty(gameShareUrl.shareUrl)) {
            bundle.putString("bundle_share_url", gameShareUrl.shareUrl);
        }

        //GameHeadHD
        GameHeadHD gameHeadHD = GameHeadHD.parse(jsonObject, gameDetail);
        // Head data is built from the raw JSON together with the already parsed base info.
        bundle.putParcelable("bundle_game_head_hd", gameHeadHD);

        //GameIntroduce
        GameIntroduce gameIntroduce = GameIntroduce.parse(jsonObject, gameDetail);
        bundle.putParcelable("bundle_game_introduce", gameIntroduce);
        //GameTabInfo
        JSONObject jsonObjectTab = jsonObject.optJSONObject(String
                .valueOf(CombineRequestFactory.RequestType.GET_GAME_TABS.ordinal()));
        // Every level of data, then gameTabs, is checked before use, so a missing tab reply just
        // leaves out "bundle_tabs_info".
        if (jsonObjectTab != null && jsonObjectTab.optJSONObject("data") != null && jsonObjectTab.optJSONObject("data").optJSONArray("gameTabs") != null) {
            JSONArray tabJsonArray = jsonObjectTab.optJSONObject("data").optJSONArray("gameTabs");
            if (tabJsonArray != null && tabJsonArray.length() > 0) {
                // Only the first gameTabs entry is read, through its "tabs" array.
                ArrayList<GameTabInfo> gameTabInfos = GameTabInfo.parse(tabJsonArray.optJSONObject(0).optJSONArray("tabs"));
                bundle.putParcelableArrayList("bundle_tabs_info", gameTabInfos);
                // The forum flag is set on gameDetail before gameDetail is stored in the bundle
                // below, so the stored base data carries it.
                gameDetail.hasForum = hasForumTab(gameTabInfos);
            }
        }

        //圈子帖子
        int threadCount = 0;
        // threadCount stays 0 when the board reply or its data object is missing, and in that case
        // the "threads" key is not written.
        JSONObject jsonObjectBoard = jsonObject.optJSONObject(String
                .valueOf(CombineRequestFactory.RequestType.GET_GAME_BOARD.ordinal()));
        if (jsonObjectBoard != null) {
            JSONObject data = jsonObjectBoard.optJSONObject("data");
            if (data != null) {
                threadCount = data.optInt("threads");
                bundle.putInt("threads", threadCount);
            }
        }

        //游戏概览信息
        ArrayList<GameDetailData> detailData = GameDetailData.parse(jsonObject, gameDetail, gameHeadHD.isShow, false, threadCount);

        //圈子数据
        GzoneData gzoneData = GzoneData.parse(jsonObject, detailData, false);

        //组装数据：bundle
        bundle.putParcelable("bundle_game_base_data", gameDetail);
        // The circle data is built from the overview list produced just above, so the overview
        // list must be parsed first.
        bundle.putParcelable("bundle_gzone_data", gzoneData);
        return bundle;
    }

    /**
     * Returns true as soon as any tab has tabId 5, and returns false for a null or empty list.
     */
    private static boolean hasForumTab(ArrayList<GameTabInfo> tabInfos) {
        if (tabInfos != null && tabInfos.size() > 0) {
            for (GameTabInfo info : tabInfos) {
                if (info.tabId == 5) {
                    return true;
                }
            }
        }
        return false;
    }
}
