/*
 * Builds the three standard footers on a BaseRecyclerAdapter and then steers which one is shown.
 * attach creates and installs them once, and the returned object's show methods later pass the
 * list's paging state to that same adapter. The object is only made through attach, so attach
 * always runs before any show method.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

import android.view.View;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.FooterItemView;

import com.aligame.gamemanager.supreme.R;

/**
 * The standard load-more footers of a list: "loading..." (which asks the listener for the next
 * page), "load failed, tap to retry" and "no more".
 */
public final class LoadMoreView {

    /**
     * The only state kept; every show method acts on this adapter's footers.
     */
    private final BaseRecyclerAdapter<?> adapter;

    private LoadMoreView(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Puts the footers on adapter.
     */
    public static LoadMoreView attach(final BaseRecyclerAdapter<?> adapter,
                                      BaseRecyclerAdapter.OnLoadMoreListener listener) {
        FooterItemView loading = new FooterItemView(adapter.context);
        loading.setTipText(R.string.drop_down_list_footer_loading_text);
        FooterItemView error = new FooterItemView(adapter.context);
        error.setTipText(R.string.load_more_fail_and_retry);
        // A tap on the error footer asks the adapter to retry the failed load instead of calling
        // the listener directly.
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.retry();
            }
        });
        FooterItemView noMore = new FooterItemView(adapter.context);
        noMore.setTipText(R.string.drop_down_list_footer_no_more_text);
        adapter.setLoadMoreFooter(loading, listener);
        adapter.setErrorFooter(error);
        adapter.setNoMoreFooter(noMore);
        return new LoadMoreView(adapter);
    }

    /**
     * More pages may come: the loading footer is back.
     */
    public void showHasMore() {
        adapter.onLoaded(1);
        // The whole list is redrawn afterwards so that the footer row shows the new state.
        adapter.notifyDataSetChanged();
    }

    public void showNoMore() {
        adapter.showNoMore();
    }

    public void showLoadError() {
        adapter.showLoadError();
    }
}
