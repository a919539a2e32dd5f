/*
 * Builds the combined network request for the discovery page from two sub-requests: the discovery
 * item list and the server info. createRequest turns a request type into a CombineRequest, using
 * the type's ordinal as the alias and mapping the type to a remote method name.
 * buildDiscoveryRequest reads the stored discovery list from preferences and converts it into the
 * flagInfos parameter of the list request. If that stored list is missing or malformed, the list
 * request goes out with an empty JSON object as its parameters.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryRequests {

    /**
     * Every constant is mapped to a method name in createRequest, and several share one method, so
     * the alias made from the ordinal is what tells such requests apart; reordering or inserting
     * constants changes the aliases sent.
     */
    public enum DiscoveryRequestType {
        GET_NAV_INFO, // 导航信息
        GET_AD_SPACE_DATA, // 广告数据
        GET_HOT_LINE_PICS, // 热门内容图片
        GET_HOT_LINE_WORDS, // 热门内容文字
        GET_HOT_GAME_PICS, // 热门游戏图片
        GET_HOT_GAME_ICONS, // 热门游戏图标
        GET_DAILY_RECOMMEND_ICONS, // 每日推荐图标
        GET_DAILY_RECOMMEND_WORDS, // 每日推荐文字
        GET_ARTICLE_BASE_LIST, // 文章列表
        GET_NEW_GAME_RANK, // 新游排行榜
        GET_NEW_GAME_RANK_SERVER_INFO, // 新游排行榜Server Info
        GET_NEW_GAME_EXPECT, // 新游期待榜
        GET_NEW_GAME_EXPECT_SERVER_INFO, // 新游期待榜Server Info
        GET_NET_GAME_RANK, // 网游排行榜
        GET_NET_GAME_RANK_SERVER_INFO, // 网游排行榜Server Info

        GET_OPEN_TEST_PICS, // 开测表图片
        GET_OPEN_TEST_LIST, // 开测表列表
        GET_OPEN_TEST_SERVER_INFO, // 开测表列表Server Info
        GET_OPEN_SERVER_LIST, // 开服表列表
        GET_OPEN_SERVER_SERVER_INFO, // 开服表列表Server Info
        GET_INDEX_ENTRANCE_LIST, // 入口列表
        GET_CATEGORY_INFO, // 获取分类信息
        GET_RANK_INFO, // 获取榜单标签
        GET_DISCOVERY_LIST, // 获取发现列表
        GET_DISCOVERY_SERVER_INFO, // 获取发现列表Server Info
    }

    /**
     * The returned request carries the caller's parameter string unchanged and always has a null
     * page info.
     */
    private static CombineRequest createRequest(DiscoveryRequestType pickType, String requestParams,
                                                String customParams) {
        CombineRequest combineRequest = new CombineRequest();
        // For example GET_DISCOVERY_LIST, the twenty-fourth constant, gets alias "23" and
        // GET_DISCOVERY_SERVER_INFO gets "24".
        combineRequest.requestAlias = String.valueOf(pickType.ordinal());

        String requestUri = "";
        // Every constant has a case, so requestUri never remains the empty string it starts with.
        switch (pickType) {
            case GET_AD_SPACE_DATA:
                requestUri = "op.ad.adm.getActivityAd";
                break;
            case GET_HOT_LINE_PICS:
            case GET_HOT_LINE_WORDS:
            case GET_HOT_GAME_PICS:
                requestUri = "op.ad.adm.getTextPicList";
                break;
            case GET_HOT_GAME_ICONS:
            case GET_DAILY_RECOMMEND_WORDS:
            case GET_DAILY_RECOMMEND_ICONS:
                requestUri = "op.ad.adm.getGameList";
                break;
            case GET_NAV_INFO:
                requestUri = "layout.navigation.getNavigationInfo";
                break;
            case GET_ARTICLE_BASE_LIST:
                requestUri = "article.basic.list";
                break;
            case GET_NEW_GAME_RANK:
            case GET_NEW_GAME_EXPECT:
            case GET_NET_GAME_RANK:
                requestUri = "game.categoryRank.getGameList";
                break;
            case GET_NEW_GAME_RANK_SERVER_INFO:
            case GET_NEW_GAME_EXPECT_SERVER_INFO:
            case GET_NET_GAME_RANK_SERVER_INFO:
            case GET_OPEN_TEST_SERVER_INFO:
            case GET_OPEN_SERVER_SERVER_INFO:
            case GET_DISCOVERY_SERVER_INFO:
                requestUri = "client.basic.getServerInfo";
                break;
            case GET_OPEN_TEST_PICS:
            case GET_OPEN_TEST_LIST:
            case GET_OPEN_SERVER_LIST:
                requestUri = "op.ad.adm.getEventGameList";
                break;
            case GET_INDEX_ENTRANCE_LIST:
                requestUri = "op.activity.msg.getEntranceList";
                break;
            case GET_CATEGORY_INFO:
                requestUri = "game.category.getInfo";
                break;
            case GET_RANK_INFO:
                requestUri = "game.categoryRank.getTagList";
                break;
            case GET_DISCOVERY_LIST:
                requestUri = "layout.myspace.getMyItems";
                break;
        }
        combineRequest.requestURI = requestUri;
        combineRequest.requestParams = requestParams;
        combineRequest.pageInfo = null;

        return combineRequest;
    }

    public static CombineRequestInfo buildDiscoveryRequest() {
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        JSONObject tempJsonObject;
        // The stored value is expected to be a JSON array of objects holding "code" and
        // "lasttime"; when the key is absent the parameters stay an empty object.
        String discoveryList = AppEnvironment.getInstance().getPreferences().getString("pref_key_discovery_list", null);
        if (discoveryList != null) {
            try {
                JSONArray discoveryArray = new JSONArray(discoveryList);
                for (int i = 0; i < discoveryArray.length(); i++) {
                    jsonObject = new JSONObject();
                    tempJsonObject = discoveryArray.getJSONObject(i);
                    // Entries still holding the all-zero timestamp are left out; every other entry
                    // is copied with "code" kept and "lasttime" renamed to "lastTime".
                    if (!tempJsonObject.get("lasttime").equals("0000-00-00 00:00:00")) {
                        jsonObject.put("code", tempJsonObject.get("code"));
                        jsonObject.put("lastTime", tempJsonObject.get("lasttime"));
                        jsonArray.put(jsonObject);
                    }
                }

                params.put("flagInfos", jsonArray);
                params.put("giftType", "0");
            } catch (JSONException e) {
                // The failure is only logged, and both sub-requests are still built and returned.
                StatLogger.error(e);
            }
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequestList = new ArrayList<>();
        // The list request is added first and carries the serialized parameters, while the
        // server-info request that follows carries none.
        combineRequestList.add(createRequest(DiscoveryRequestType.GET_DISCOVERY_LIST, params.toString(), null));
        combineRequestList.add(createRequest(DiscoveryRequestType.GET_DISCOVERY_SERVER_INFO, null, null));
        combineRequestInfo.combineRequestInfos = combineRequestList;
        return combineRequestInfo;
    }

}
