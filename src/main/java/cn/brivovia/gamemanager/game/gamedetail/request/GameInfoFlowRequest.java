/*
 * Builds a paged request for a game's info-flow list and turns the server reply into a Bundle. The
 * static factory fills in the game id, page and page size, then wraps the PagingRequest in this
 * task. The network layer later hands the response to parseResult. That method rejects a failed
 * result with a NetworkException and otherwise stores the parsed list, plus page data when the
 * server sends any.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.network.net.model.paging.PagingTask;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 游戏详情-游戏资讯请求，只包括分页数据
 */
public final class GameInfoFlowRequest extends PagingTask {

    /**
     * 构造获取游戏资讯请求对象.
     *
     * @param offset 请求的偏移量.
     * @param gameId 游戏的id.
     * @return 获取游戏资讯请求对象.
     */
    public static NetRequest newInfoFlowRequest(int offset, int gameId) {
        PagingRequest.Params flowRequestParams = PagingRequest.newParams()
                .put("gameId", gameId);
        // The caller's offset is copied as is into the page field, not treated as an item offset,
        // and every page asks for 10 entries.
        PagingRequest.Page pageInfo = new PagingRequest.Page();
        pageInfo.page = offset;
        pageInfo.size = 10;
        
        // The built request uses protocol version 1 and has caching enabled.
        PagingRequest mtopRequest = new PagingRequest.Builder()
                .setVersion(1)
                .setApi("/api/gzone.infoflow.list")
                .setParams(flowRequestParams.build())
                .setPage(pageInfo)
                .setUseCache(true)
                .build();

        // The constructor is private, so this factory is the only way to create the task.
        return new GameInfoFlowRequest(mtopRequest);
    }

    /**
     * 使用分页请求协议，构造GameInfoFlowRequest对象
     *
     * @param mtopRequest 分页请求协议对象.
     */
    private GameInfoFlowRequest(PagingRequest mtopRequest) {
        super(mtopRequest);
    }

    /**
     * 解析业务数据.
     *
     * @param result 网络请求的响应
     * @return 业务数据
     * @throws NetworkException 业务解析数据异常
     */
    @Override
    protected final Bundle parseResult(Result result) throws NetworkException {
        // On failure the server's message and code go into the exception, and no bundle is
        // returned.
        if (!result.checkResult()) {
            throw new NetworkException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_bundle_result",
                BaseInfoFlowType.parseInfoFlowList(result.getResult()));
        // "key_page_info" is left out when the reply has no page object, so readers must handle
        // its absence.
        JSONObject pageObj = result.getPage();
        if (pageObj != null) {
            // The org.json page object is turned into text so that fastjson can map it onto
            // PageInfo.
            bundle.putParcelable("key_page_info",
                    JSON.parseObject(pageObj.toString(), PageInfo.class));
        }
        return bundle;
    }
}
