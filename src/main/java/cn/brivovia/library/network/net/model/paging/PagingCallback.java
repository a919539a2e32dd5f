/*
 * Receives one page's items or its failure. Both arguments of onSuccess are typed Object, so
 * callers cast them.
 */
package cn.brivovia.library.network.net.model.paging;

/**
 * The outcome of loading one page, on the main thread.
 */
public interface PagingCallback {
    /**
     * @param data  the page's items
     * @param extra the Bundle the request parsed ("key_bundle_result", "key_page_info" ...)
     */
    void onSuccess(Object data, Object extra);

    void onFailure(int errorCode, String errorMsg);
}
