/*
 * Fetches a category's games from the game-list API, one page at a time. The inner pager builds
 * one request per page number. The first page goes through PageStatCallback, which stamps each
 * game with the stat tag. Later pages go through PageCallback, which does not. Both turn games
 * into type-0 entries before passing them to the caller's callback.
 */
package cn.brivovia.gamemanager.home.category.second.model;

import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.gamemanager.home.category.second.model.task.CategoryGameTask;
import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.adapter.recyclerview.model.ListDataModel;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

public final class CategoryGameModel implements ListDataModel {

    int cateId;
    String statTag;

    /**
     * Null until the first loadFirstPage, then kept. Later refreshes and hasNextPage all use the
     * same loader and its page result.
     */
    private PageLoader pager;

    public CategoryGameModel(int cateId, String statTag) {
        this.cateId = cateId;
        this.statTag = statTag;
    }

    public final class CategoryGamePager extends PageLoader<CategoryGame> {
        @Override
        protected final NetRequest createRequest(int page) {
            // The page number comes from PageLoader; each request asks for 10 games, bypasses the
            // cache, needs no login and filters by cateId.
            PagingRequest.Builder request = new PagingRequest.Builder().setResultClass(CategoryGame.class).setVersion(1).setApi("/api/game.category.supremeGetGameList");
            PagingRequest.Page pageParam = new PagingRequest.Page();
            pageParam.page = page;
            pageParam.size = 10;
            request = request.setPage(pageParam)
                    .setUseCache(false)
                    .setNeedLogin(false);
            PagingRequest.Params params = PagingRequest.newParams();
            params.put("cateId", cateId);
            return new CategoryGameTask(request.setParams(params.build()).build());
        }
    }

    @Override
    public final void loadFirstPage(PagingCallback callback) {
        if (pager == null) {
            // Created lazily, so loadNextPage works only after at least one loadFirstPage.
            pager = new CategoryGamePager();
        }
        pager.refresh(new PageStatCallback(this, callback), true);
    }

    @Override
    public final void loadNextPage(PagingCallback callback) {
        pager.loadNext(new PageCallback(this, callback));
    }

    @Override
    public final boolean hasNextPage() {
        // Returns false before any page has arrived; after that it follows the last page's
        // pageInfo.
        return pager != null && pager.getPageResult() != null && PageInfo.hasNext(pager.getPageResult().pageInfo);
    }

}
