/*
 * Holds one list row and gives subclasses hooks that do nothing by default: initView during
 * construction, bind and bindListener for each item, and onShow and onHide as the row enters and
 * leaves the screen. The layout-id constructor inflates the row and then goes through the View
 * constructor, so initView runs either way.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View holder of the list adapters. The adapter binds each item with bind, hands the holder its
 * listener (see bindListener) and tells it when its row comes on screen (onShow) and leaves it
 * (onHide).
 *
 * @param <T> the item type
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * The listener the adapter gives its holders (for example an item click listener); may be
     * null.
     */
    public Object listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Inflates layoutId into a new row view for parent, without attaching it.
     */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; the RecyclerView adds it later.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * Called from the constructor with the row view, before subclass fields are initialized.
     */
    public void initView(View view) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, and a missing id gives null.
        return (V) itemView.findViewById(id);
    }

    /**
     * Binds the item at this row.
     */
    public void bind(T data) {
    }

    /**
     * Binds the item with its index among the rows of its kind; by default as bind does.
     */
    public void bindWithIndex(T data, int index) {
        bind(data);
    }

    /**
     * Binds the listener (in the listener field) to the item's views; called after bind.
     */
    public void bindListener(T data) {
    }

    /**
     * The row came on screen.
     */
    public void onShow() {
    }

    /**
     * The row left the screen.
     */
    public void onHide() {
    }
}
