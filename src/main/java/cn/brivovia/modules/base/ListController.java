/*
 * Paging contract: reset the state, check hasMore, then call loadMore to fetch the next page.
 */
package cn.brivovia.modules.base;

public interface ListController {
    /**
     * 重置状态
     */
    void reset();

    /**
     * 判断是否有下一页
     */
    boolean hasMore();

    /**
     * 加载下一页数据
     */
    void loadMore();
}
