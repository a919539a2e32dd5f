/*
 * Stand-in for the obfuscated load-more part of the pull-to-refresh library
 * (in.srain.cube.views.ptr.loadmore): asked for the next page when the list reaches its end.
 */
package in.srain.cube.views.ptr.loadmore;

public interface LoadMoreHandler {
    void onLoadMore();
}
