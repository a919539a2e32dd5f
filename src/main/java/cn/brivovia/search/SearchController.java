/*
 * Keeps one in-memory list of recommended search keywords and serves it through two messages. The
 * list message answers a snapshot and starts a single fetch. The fetch's answer replaces the list
 * and sends the refresh notification. The lookup message searches the list by exact word. The list
 * is guarded by its own monitor and the fetch flag by the controller's monitor, so readers never
 * see the list half-replaced.
 */
package cn.brivovia.search;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search boxes' recommended keywords: "search_get_recommend_keyword" answers the keywords
 * known so far ("search_recommend_keyword", a list of RecommendKeywordInfo) and, the first time,
 * fetches them (search.keyword.getRecommendList; once they are in, notification
 * "base_biz_refresh_cate_key_word" tells the boxes to take them);
 * "search_get_recommend_obj_by_keyword" {"search_recommend_keyword_obj_text"} answers the
 * keyword's info ("search_recommend_keyword_obj"), a plain one for a word not recommended.
 */
@MessageBinding(messages = {"search_get_recommend_keyword", "search_get_recommend_obj_by_keyword"})
public class SearchController extends BaseMessageHandler {

    /** Request type of the keyword list. */
    public static final int REQUEST_TYPE = 50092;

    // Replaced wholesale by each finished fetch; every read copies or scans it under its lock.
    private final ArrayList<RecommendKeywordInfo> keywords = new ArrayList<>();
    // True from the moment a fetch is sent, and only a failed request sets it back, so at most one
    // fetch runs and a finished fetch is never repeated.
    private boolean requested;

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        Bundle result = new Bundle();
        if ("search_get_recommend_keyword".equals(messageId)) {
            synchronized (keywords) {
                // A copy is answered, so a later refresh can't change a bundle already handed out;
                // until the first fetch finishes the list is empty.
                result.putParcelableArrayList("search_recommend_keyword", new ArrayList<>(keywords));
            }
            // Called on every list message; the requested flag turns all calls but the first into
            // no-ops.
            requestKeywords();
        } else if ("search_get_recommend_obj_by_keyword".equals(messageId)) {
            String text = bundle == null ? null : bundle.getString("search_recommend_keyword_obj_text");
            result.putParcelable("search_recommend_keyword_obj", findKeyword(text));
        }
        return result;
    }

    private RecommendKeywordInfo findKeyword(String text) {
        synchronized (keywords) {
            for (RecommendKeywordInfo info : keywords) {
                // Matching is exact and case-sensitive; a null text never matches because
                // equals(null) is false.
                if (info.adWord != null && info.adWord.equals(text)) {
                    return info;
                }
            }
        }
        // An unknown word still gets an info, for example "abc" gives adWord "abc" with default
        // ids, so callers always receive a non-null object; a null text gives adWord "".
        RecommendKeywordInfo info = new RecommendKeywordInfo();
        info.adWord = text == null ? "" : text;
        return info;
    }

    private synchronized void requestKeywords() {
        if (requested) {
            return;
        }
        // Set before sending, so a message that arrives while the request is out does not send
        // another.
        requested = true;
        Request request = new Request(REQUEST_TYPE);
        request.setRequestPath("/api/search.keyword.getRecommendList");
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                ArrayList<RecommendKeywordInfo> list = new ArrayList<>();
                try {
                    // An absent data string parses as "{}", which gives no list and therefore an
                    // empty keyword set.
                    JSONArray array = new JSONObject(bundle.getString("data", "{}")).optJSONArray("list");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        RecommendKeywordInfo info = new RecommendKeywordInfo();
                        info.adWord = item.optString("adWord");
                        info.admId = item.optInt("admId");
                        info.adpId = item.optInt("adpId");
                        list.add(info);
                    }
                } catch (JSONException e) {
                    // On bad JSON, the items parsed before the error are kept and still replace
                    // the list below.
                    StatLogger.error(e);
                }
                synchronized (keywords) {
                    keywords.clear();
                    keywords.addAll(list);
                }
                // Sent after the list is replaced, so boxes that react by asking again get the new
                // keywords.
                FrameworkContext.getInstance().getEnvironment().sendNotification("base_biz_refresh_cate_key_word");
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                StatLogger.warn("search keywords failed: %d %s", errorCode, message);
                synchronized (SearchController.this) {
                    // Clearing the flag under the controller's monitor lets the next list message
                    // retry the fetch.
                    requested = false;
                }
            }
        });
    }
}
