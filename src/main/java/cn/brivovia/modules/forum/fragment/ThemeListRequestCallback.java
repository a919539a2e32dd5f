/*
 * Receives the thread-list request's answer and feeds it into the fragment's ThemeListModel
 * through setPage. It then stops the refresh spin and the pull, and sets the state view. JSON that
 * fails to parse goes down the same path as a failed request, so both end the animations the same
 * way.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Takes each page of the thread list into the fragment's model: data {"forum", "typeList",
 * "urlList", "list", "page"}. A first page replaces the list, a load-more page (request's
 * "append") adds to it; the state view shows the content, the empty text or the error.
 */
final class ThemeListRequestCallback implements RequestManager.RequestCallback {

    final ThemeFlowBaseFragment fragment;

    ThemeListRequestCallback(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Set on the request by its sender. False means a first page that replaces the list.
        boolean append = request.getBoolean("append");
        JSONObject data;
        try {
            // An absent "data" parses as an empty object, so the page brings no new themes instead
            // of failing.
            data = new JSONObject(bundle.getString("data", "{}"));
        } catch (JSONException e) {
            StatLogger.error(e);
            // Passes 0 as error type and code, since no server error exists here.
            onRequestError(request, bundle, 0, 0, e.toString());
            return;
        }
        Forum forum = Forum.parse(data.optJSONObject("forum"));
        ArrayList<Type> types = Type.parse(data.optJSONArray("typeList"));
        ArrayList<Theme> themes = Theme.parse(data.optJSONArray("list"));
        PageInfo pageInfo = PageInfo.parse(data.optJSONObject("page"));
        // setPage keeps the old categories and URLs when these are absent, and it notifies the
        // model's observers, which redraw the list.
        fragment.dataModel.setPage(forum, types, UrlList.parse(data.optJSONObject("urlList")), themes, pageInfo, append);
        // The sort label follows the server's board only on a first page that brought a forum.
        if (!append && forum != null && fragment.sortTV != null) {
            fragment.updateSortView();
        }
        fragment.stopRefreshAnimation();
        fragment.finishPullRefresh();
        if (fragment.stateView != null) {
            // Counts the merged list, so an appended empty page still shows the content already
            // there.
            if (fragment.dataModel.getThemeCount() == 0) {
                fragment.stateView.setViewState(NGStateView.ContentState.EMPTY, null);
            } else {
                fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        StatLogger.warn("forum#theme list failed: %d %s", errorCode, message);
        fragment.stopRefreshAnimation();
        fragment.finishPullRefresh();
        // The error view only replaces an empty list; a failed load-more keeps the themes already
        // shown.
        if (fragment.stateView != null && fragment.dataModel.getThemeCount() == 0) {
            fragment.stateView.setViewState(NGStateView.ContentState.ERROR, null);
        }
    }
}
