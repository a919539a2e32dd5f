/*
 * Keeps the rows of one article tab and drives their paging. refresh and loadNext both go through
 * the private ArticlePageLoader, which builds one request per page. Every answer comes back
 * through a LoadCallback that changes the rows, recomputes hasNext and loadFailed, notifies the
 * observers and then forwards to the caller's callback, so observers always see the new state
 * before the caller does. tabInfo must be set before the first load, since each request reads it
 * when it is built. getItemType maps each article to one of the four holder types the listener
 * constructor registers.
 */
package cn.brivovia.gamemanager.game.article.model;

import cn.brivovia.gamemanager.game.article.ArticleClickListener;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleMultiImgViewHolder;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleNoImgViewHolder;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleSingleImgViewHolder;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleVideoViewHolder;
import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.network.net.model.paging.PagingTask;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.uilib.adapter.template.DataModel;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The articles of one tab of the article screen: the game's (tabInfo.gameId) articles of the
 * tab's category (tabInfo.articleId, sent as "fid"), loaded page by page from article.basic.list.
 * refresh loads page 1 again and replaces the rows, loadNext adds the next page; each answer and
 * each failure notifies the observers. Made with a listener, the model shows each article with the
 * card of its kind (ArticleInfo.type), the listener told of taps.
 */
public class ArticleListModel extends DataModel<ArticleInfo> {

    /**
     * Item types handed to holderFactory. 0, 1 and 3 equal the ArticleInfo.type values they show,
     * so getItemType can return those unchanged.
     */
    private static final int TYPE_NO_IMG = 0;
    private static final int TYPE_SINGLE_IMG = 1;
    private static final int TYPE_MULTI_IMG = 2;
    private static final int TYPE_VIDEO = 3;

    /**
     * The tab whose articles are loaded; set before the first load.
     */
    public ArticleTabInfo tabInfo;

    /**
     * Whether the last page loaded names a later one.
     */
    public boolean hasNext;

    /**
     * Whether the last load failed; errorMessage is the server's or the network's message.
     */
    public boolean loadFailed;
    public String errorMessage;

    /**
     * One loader for the model's whole life. LoadCallback reads this loader's latest page result
     * after each answer, so it must be the loader that made the request.
     */
    private final PageLoader<Object> pageLoader = new ArticlePageLoader();

    /**
     * Registers one layout and holder class per item type, all sharing the listener. Every value
     * getItemType can return, 0 to 3, has a holder here.
     */
    public ArticleListModel(ArticleClickListener listener) {
        holderFactory.add(TYPE_NO_IMG, R.layout.layout_game_article_no_img_item, GameArticleNoImgViewHolder.class, listener);
        holderFactory.add(TYPE_SINGLE_IMG, R.layout.layout_game_article_single_img_item, GameArticleSingleImgViewHolder.class, listener);
        holderFactory.add(TYPE_MULTI_IMG, R.layout.layout_game_article_multi_img_item, GameArticleMultiImgViewHolder.class, listener);
        holderFactory.add(TYPE_VIDEO, R.layout.layout_game_article_video_item, GameArticleVideoViewHolder.class, listener);
    }

    /**
     * A model whose page registers the card holder itself.
     */
    protected ArticleListModel() {
    }

    /**
     * Type 0 is text only, 1 one picture, 3 one video, anything else several pictures.
     */
    @Override
    public int getItemType(List<ArticleInfo> items, int position) {
        // Example: type 3 gives 3, while type 7 falls through to TYPE_MULTI_IMG (2).
        int type = items.get(position).type;
        if (type == TYPE_NO_IMG || type == TYPE_SINGLE_IMG || type == TYPE_VIDEO) {
            return type;
        }
        return TYPE_MULTI_IMG;
    }

    /**
     * Loads page 1 again; callback (may be null) is told after the observers.
     */
    public void refresh(PagingCallback callback) {
        // replace is true, so a successful answer clears the old rows first; on failure the rows
        // stay as they were.
        pageLoader.refresh(new LoadCallback(true, callback), false);
    }

    /**
     * Loads the page after the last one; with no later page the observers are told at once that
     * nothing was added.
     */
    public void loadNext(PagingCallback callback) {
        // hasNext starts false, so a loadNext before any successful load only notifies, and the
        // observers see the list unchanged.
        if (!hasNext) {
            notifyChanged();
            return;
        }
        // replace is false, so the next page's rows are appended to those already held.
        pageLoader.loadNext(new LoadCallback(false, callback));
    }

    /**
     * The request of one page of the tab's articles, ten a page.
     */
    private final class ArticlePageLoader extends PageLoader<Object> {
        @Override
        protected NetRequest createRequest(int page) {
            PagingRequest.Params params = PagingRequest.newParams();
            // gameId and fid are sent only when positive; a null tabInfo or a zero id gives a
            // request without that filter.
            if (tabInfo != null && tabInfo.gameId > 0) {
                params.put("gameId", tabInfo.gameId);
            }
            if (tabInfo != null && tabInfo.articleId > 0) {
                params.put("fid", tabInfo.articleId);
            }
            PagingRequest.Page pageInfo = new PagingRequest.Page();
            pageInfo.page = page;
            // Ten rows a page, so page 3 asks for rows 21 to 30.
            pageInfo.size = 10;
            return new PagingTask(new PagingRequest.Builder()
                    .setVersion(1)
                    .setApi("/api/article.basic.list")
                    .setParams(params.build())
                    .setPage(pageInfo)
                    .build());
        }
    }

    /**
     * Puts an answered page into the rows (in place of them on a refresh) and tells the
     * observers, then the caller's callback.
     */
    private final class LoadCallback implements PagingCallback {
        private final boolean replace;
        private final PagingCallback callback;

        LoadCallback(boolean replace, PagingCallback callback) {
            this.replace = replace;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object data, Object extra) {
            // The old rows are cleared only once the new page has arrived, so a failed refresh
            // leaves the list on screen.
            if (replace) {
                getDataList().clear();
            }
            // Only JSONObject elements of a List answer become rows. Other elements, or data that
            // is not a List, add nothing.
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    ArticleInfo info = item instanceof JSONObject ? ArticleInfo.parse((JSONObject) item) : null;
                    if (info != null) {
                        getDataList().add(info);
                    }
                }
            }
            // Paging comes from the loader's latest page result, not from data. With no result or
            // no pageInfo, hasNext becomes false. Example: currPage 2 of totalPage 5 gives true; 5
            // of 5 gives false.
            PageLoader.PageResult<Object> result = pageLoader.getPageResult();
            PageInfo page = result != null ? result.pageInfo : null;
            hasNext = page != null && page.currPage < page.totalPage;
            // A success clears the failure flag and message, so the observer stops choosing the
            // error page.
            loadFailed = false;
            errorMessage = null;
            // Observers first, then the caller, so a pull-to-refresh ends only after the list is
            // updated.
            notifyChanged();
            if (callback != null) {
                callback.onSuccess(data, extra);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // The rows and hasNext are kept, so a failed next page can be asked for again while
            // the footer stays at j.IDLE.
            loadFailed = true;
            errorMessage = errorMsg;
            notifyChanged();
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        }
    }
}
