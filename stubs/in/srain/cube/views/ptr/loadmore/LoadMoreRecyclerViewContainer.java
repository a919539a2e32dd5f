/*
 * Stand-in for the obfuscated load-more part of the pull-to-refresh library
 * (in.srain.cube.views.ptr.loadmore), which cannot be had: wraps a recycler view (its child) and
 * asks the handler (field c) for the next page when the list is scrolled to its end. A load ends
 * when the list's adapter reports a change; a load that added no rows means there is no more.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LoadMoreRecyclerViewContainer extends LinearLayout {

    /**
     * Asked for the next page.
     */
    public LoadMoreHandler c;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> observedAdapter;
    private View footerView;
    private j uiHandler;
    private boolean showLoadingForFirstPage;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;
    private int countBeforeLoad;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public LoadMoreRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * showLoadingForFirstPage shows the loading footer before the first page has come;
     * autoLoadMore loads the next page when the end is reached (otherwise a tap on the footer
     * does).
     */
    public void a(boolean showLoadingForFirstPage, boolean autoLoadMore) {
        this.showLoadingForFirstPage = showLoadingForFirstPage;
        this.autoLoadMore = autoLoadMore;
        attach();
    }

    /**
     * Sets the footer view, shown under the list.
     */
    public void a(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the view that shows the load-more state.
     */
    public void a(j handler) {
        uiHandler = handler;
    }

    public void a(LoadMoreHandler handler) {
        c = handler;
    }

    /**
     * Starts following the list: more can be loaded.
     */
    public void c() {
        attach();
        hasMore = true;
        loading = false;
        show(showLoadingForFirstPage ? j.LOADING : j.HIDDEN);
    }

    /**
     * The view showing the load-more state (set with a(j)); a no-op one when none is set.
     */
    public j l_() {
        return uiHandler != null ? uiHandler : new j() {
            @Override
            public void a(int state) {
            }
        };
    }

    private void attach() {
        if (recyclerView != null) {
            return;
        }
        for (int k = 0; k < getChildCount(); k++) {
            if (getChildAt(k) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(k);
                break;
            }
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (loading || !hasMore || c == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(observer);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
        }
        countBeforeLoad = adapter != null ? adapter.getItemCount() : 0;
        loading = true;
        show(j.LOADING);
        c.onLoadMore();
    }

    private void onDataChanged() {
        if (!loading) {
            return;
        }
        loading = false;
        int count = observedAdapter != null ? observedAdapter.getItemCount() : 0;
        hasMore = count > countBeforeLoad;
        show(hasMore ? j.IDLE : j.NO_MORE);
    }

    private void show(int state) {
        if (uiHandler != null) {
            uiHandler.a(state);
        }
    }
}
