/*
 * Contract for paged loading: loaders report through a PagingCallback, and hasNextPage tells
 * whether calling loadNextPage makes sense.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.model;

import cn.brivovia.library.network.net.model.paging.PagingCallback;

/**
 * The paged data of a list page: the first page, the next one, and whether there is more.
 */
public interface ListDataModel {
    void loadFirstPage(PagingCallback callback);

    void loadNextPage(PagingCallback callback);

    boolean hasNextPage();
}
