/*
 * Drives paged loading. refresh and loadNext pick a page number; load builds that page's request
 * through createRequest and sends it with NetRequestManager. The answer becomes the new pageResult
 * before the PagingCallback hears of it. loadingPage holds the page most recently asked for, and
 * answers for any other page are dropped. The fields are plain and not synchronized.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.List;

/**
 * Loads a list page by page: {@link #refresh} loads page 1, {@link #loadNext} the page the
 * last answer names as next. The request of each page comes from {@link #createRequest(int)};
 * its bundle's "key_bundle_result" is the page's items and "key_page_info" its page info.
 */
public abstract class PageLoader<T> {

    /** The last page loaded. */
    public static final class PageResult<T> {
        public PageInfo pageInfo;
        public List<T> list;
        public Bundle bundle;
    }

    private PageResult<T> pageResult;
    /**
     * The page of the latest load call; answers for any other page are treated as stale and
     * ignored.
     */
    private int loadingPage;

    /** The request of the given page (from 1). */
    protected abstract NetRequest createRequest(int page);

    /** The last page loaded, or null before the first answer. */
    public PageResult<T> getPageResult() {
        return pageResult;
    }

    /**
     * Loads page 1 again.
     *
     * @param reset true to forget the last page at once, not only when page 1 arrives
     */
    public void refresh(PagingCallback callback, boolean reset) {
        if (reset) {
            // Without reset, the old page stays readable until page 1 arrives and replaces it, and
            // it stays if page 1 fails.
            pageResult = null;
        }
        load(1, callback);
    }

    /** Loads the page after the last one loaded (page 1 when none was). */
    public void loadNext(PagingCallback callback) {
        int next = 1;
        if (pageResult != null && pageResult.pageInfo != null) {
            // Uses the server's nextPage when it is positive, otherwise the current page plus one:
            // currPage 2 with nextPage 0 loads page 3.
            next = pageResult.pageInfo.nextPage > 0 ? pageResult.pageInfo.nextPage : pageResult.pageInfo.currPage + 1;
        }
        load(next, callback);
    }

    private void load(final int page, final PagingCallback callback) {
        loadingPage = page;
        NetRequestManager.getInstance().sendRequest(createRequest(page), new RequestManager.RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRequestFinished(Request request, Bundle bundle) {
                // Example: loadNext asks for page 3, then refresh sets loadingPage to 1. When page
                // 3 answers, 3 differs from 1, so that answer is dropped.
                if (page != loadingPage) {
                    return;
                }
                PageResult<T> result = new PageResult<T>();
                result.bundle = bundle;
                // The unchecked cast relies on the request having stored a List of T. A wrong type
                // surfaces later, as a ClassCastException, where the items are used.
                result.list = (List<T>) bundle.get("key_bundle_result");
                result.pageInfo = bundle.getParcelable("key_page_info");
                // Stored before the callback runs, so getPageResult already returns the new page
                // inside onSuccess.
                pageResult = result;
                if (callback != null) {
                    callback.onSuccess(result.list, bundle);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                if (page == loadingPage && callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        });
    }
}
