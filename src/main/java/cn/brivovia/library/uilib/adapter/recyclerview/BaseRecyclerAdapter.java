/*
 * Lays rows out as headers, then items, then at most one footer, and maps each adapter position
 * and view type back to its part. Headers get view types counted up from just above
 * Integer.MIN_VALUE and the footer takes Integer.MIN_VALUE, so item types from getItemType pass
 * through unchanged. Paging is driven by footerState and loading: binding the load-more footer
 * posts one onLoadMore call, and addItems, onLoaded, showNoMore, showLoadError, clear and retry
 * end or reset that request. Subclasses only create and bind item holders, while header and footer
 * rows use FixedHolder.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a list of items, with optional header rows above them and one footer row
 * below them. The footer shows the load-more view while more pages may come (binding it asks the
 * load-more listener for the next page), the error view after a failed page (tap to retry, see
 * retry) and the no-more view at the end.
 *
 * @param <T> the item type
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Makes and binds the view of a header row.
     */
    public interface ItemViewFactory {
        View createView(ViewGroup parent);

        void bindView(View view);
    }

    /**
     * Asked for the next page when the load-more footer comes on screen.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The footer and header types sit at the very bottom of the int range. An item type clashes
     * only if it equals TYPE_HEADER_BASE plus an index below headerTypes.size(), because
     * onCreateViewHolder checks the footer type first and then that range.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;

    /**
     * Values of footerState; currentFooter turns each one into one of the three footer views.
     */
    private static final int FOOTER_LOAD_MORE = 0;
    private static final int FOOTER_ERROR = 1;
    private static final int FOOTER_NO_MORE = 2;

    public final Context context;
    /**
     * When a list is given, it is the caller's list itself and not a copy, so outside changes show
     * after a notify call.
     */
    protected final List<T> dataList;
    private final List<ItemViewFactory> headers = new ArrayList<>();
    /**
     * Every header factory ever shown, in first-seen order; its index fixes the header's view
     * type. The list only grows, so a header that is removed and added again gets back its old
     * type.
     */
    private final List<ItemViewFactory> headerTypes = new ArrayList<>();
    /**
     * Runs onLoadMore calls on the main thread after the current pass.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View loadMoreFooter;
    private View errorFooter;
    private View noMoreFooter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts at load-more, but no footer row is shown until there is at least one item.
     */
    private int footerState = FOOTER_LOAD_MORE;
    /**
     * True from the moment a load-more request is posted until a page ends (addItems, onLoaded,
     * showNoMore, showLoadError, clear, retry) or the posted task decides not to ask. While it is
     * true, no second request is made.
     */
    private boolean loading;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    /**
     * Creates the holder of an item row of the given type (see getItemType).
     */
    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds an item row; position counts items, not headers.
     */
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Unchecked call: a holder whose bind override takes another type fails with
        // ClassCastException through its bridge method.
        holder.bind(getItem(position));
    }

    /**
     * The view type of the item at position; 0 unless overridden.
     */
    public int getItemType(int position) {
        return 0;
    }

    /**
     * An item row came on screen.
     */
    public void onHolderAttached(BaseViewHolder holder) {
        holder.onShow();
    }

    /**
     * An item row left the screen.
     */
    public void onHolderDetached(BaseViewHolder holder) {
        holder.onHide();
    }

    public T getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    /**
     * Appends a page of items. An empty page means there is no more to load.
     */
    public void addItems(List<? extends T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
        // Example: a page of 20 items sets the footer back to load-more, while null or an empty
        // list counts as 0 and sets no-more.
        onLoaded(items == null ? 0 : items.size());
        notifyDataSetChanged();
    }

    /**
     * Ends a page load of count items: the footer goes back to load-more, or to no-more when
     * count is 0.
     */
    public void onLoaded(int count) {
        loading = false;
        footerState = count > 0 ? FOOTER_LOAD_MORE : FOOTER_NO_MORE;
    }

    public void updateItem(T item, int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.set(position, item);
            // Adapter positions count headers first, so item 3 under 2 headers is row 5.
            notifyItemChanged(position + headers.size());
        }
    }

    /**
     * Removes all items; the footer goes back to load-more.
     */
    public void clear() {
        dataList.clear();
        loading = false;
        footerState = FOOTER_LOAD_MORE;
        notifyDataSetChanged();
    }

    public void addHeader(ItemViewFactory header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void removeHeader(ItemViewFactory header) {
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * The footer shown while more pages may come; when it is bound, listener is asked for the
     * next page.
     */
    public void setLoadMoreFooter(View view, OnLoadMoreListener listener) {
        loadMoreFooter = view;
        loadMoreListener = listener;
        // A full data set change, since setting a view can add or drop the footer row
        // (getItemCount counts it only when currentFooter is non-null).
        notifyDataSetChanged();
    }

    public void setErrorFooter(View view) {
        errorFooter = view;
        notifyDataSetChanged();
    }

    public void setNoMoreFooter(View view) {
        noMoreFooter = view;
        notifyDataSetChanged();
    }

    public void showNoMore() {
        loading = false;
        footerState = FOOTER_NO_MORE;
        notifyDataSetChanged();
    }

    public void showLoadError() {
        loading = false;
        footerState = FOOTER_ERROR;
        notifyDataSetChanged();
    }

    /**
     * Shows the load-more footer again and asks the listener for the page that failed.
     */
    public void retry() {
        footerState = FOOTER_LOAD_MORE;
        // Cleared first, because requestMore returns at once while loading is true.
        loading = false;
        notifyDataSetChanged();
        requestMore();
    }

    /**
     * Asks the listener for the next page now, when the footer waits for one and none is loading
     * (e.g. when the list comes near its end before the footer is shown).
     */
    public void loadMoreIfIdle() {
        // Example: with items shown and the footer in load-more, one request is posted; with no
        // items, or in the error or no-more state, nothing happens.
        if (footerState == FOOTER_LOAD_MORE && !dataList.isEmpty()) {
            requestMore();
        }
    }

    private View currentFooter() {
        // A state whose view was never set gives null, and then there is no footer row.
        switch (footerState) {
            case FOOTER_ERROR:
                return errorFooter;
            case FOOTER_NO_MORE:
                return noMoreFooter;
            default:
                // The load-more footer waits for the first page.
                return dataList.isEmpty() ? null : loadMoreFooter;
        }
    }

    private void requestMore() {
        // Drops repeated calls, since the footer can be bound many times while one page loads.
        if (loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        // Posted: the listener may change the data, which is not allowed during a layout pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because showNoMore, showLoadError or a new
                // listener may come between posting and running. When it does not ask, loading is
                // cleared so later requests can go through.
                if (loadMoreListener != null && footerState == FOOTER_LOAD_MORE) {
                    loadMoreListener.onLoadMore();
                } else {
                    loading = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 10 items and a shown footer give 13 rows.
        return headers.size() + dataList.size() + (currentFooter() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A header uses its factory's index in headerTypes and registers the factory the first
        // time it is seen, so the same factory in two header slots shares one type.
        if (position < headers.size()) {
            ItemViewFactory header = headers.get(position);
            int typeIndex = headerTypes.indexOf(header);
            if (typeIndex < 0) {
                headerTypes.add(header);
                typeIndex = headerTypes.size() - 1;
            }
            return TYPE_HEADER_BASE + typeIndex;
        }
        // A position past the items can only be the footer, since getItemCount adds at most one
        // row after them.
        int index = position - headers.size();
        if (index >= dataList.size()) {
            return TYPE_FOOTER;
        }
        return getItemType(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer row is an empty FrameLayout, and the current footer view is put into it
            // at bind time, so one holder serves all three footer states.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedHolder(container, null);
        }
        // Item types outside the header range give a difference at or above headerTypes.size():
        // type 0 wraps to Integer.MAX_VALUE and type -1 to Integer.MAX_VALUE - 1.
        int headerIndex = viewType - TYPE_HEADER_BASE;
        if (headerIndex >= 0 && headerIndex < headerTypes.size()) {
            ItemViewFactory factory = headerTypes.get(headerIndex);
            return new FixedHolder(factory.createView(parent), factory);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders carry their factory, while the footer holder's factory is null.
        if (holder instanceof FixedHolder) {
            FixedHolder fixed = (FixedHolder) holder;
            if (fixed.factory != null) {
                fixed.factory.bindView(holder.itemView);
                return;
            }
            ViewGroup container = (ViewGroup) holder.itemView;
            View footer = currentFooter();
            // A view can have only one parent, so the footer is moved only when it is not already
            // in this container. The old content is cleared and the footer is taken from any other
            // parent first, otherwise addView throws IllegalStateException.
            if (footer != null && footer.getParent() != container) {
                container.removeAllViews();
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                container.addView(footer);
            }
            // Showing the load-more footer is what asks for the next page; requestMore drops the
            // call while a load is running.
            if (footerState == FOOTER_LOAD_MORE) {
                requestMore();
            }
            return;
        }
        // Item positions exclude headers, so row 5 under 2 headers binds item 3.
        onBindItemViewHolder((BaseViewHolder) holder, position - headers.size());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // FixedHolder is itself a BaseViewHolder, so header and footer rows must be left out
        // explicitly.
        if (holder instanceof BaseViewHolder && !(holder instanceof FixedHolder)) {
            onHolderAttached((BaseViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder && !(holder instanceof FixedHolder)) {
            onHolderDetached((BaseViewHolder) holder);
        }
    }

    /**
     * Holder of a header row (with its factory) or of the footer row (factory null).
     */
    private static final class FixedHolder extends BaseViewHolder<Object> {
        final ItemViewFactory factory;

        FixedHolder(View view, ItemViewFactory factory) {
            super(view);
            this.factory = factory;
        }
    }
}
