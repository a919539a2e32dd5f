/*
 * Adapts a component list to RecyclerView, with the fixed rows first and the model's items after
 * them. getItemViewType, onCreateViewHolder and onBindViewHolder all split positions at the number
 * of fixed rows. Fixed rows get their own view types, counted up from Integer.MIN_VALUE, and
 * onCreateViewHolder recognises them by looking the type up in fixedTypes. Model types go to the
 * source's registration instead. Whenever the source notifies, the item list is read again from
 * the source and the whole list is redrawn.
 */
package cn.brivovia.library.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.component.adapter.item.AdapterItem;
import cn.brivovia.library.component.adapter.viewholder.ItemViewHolder;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * List adapter of a component list: fixed rows on top (header views and ready-made holders, see
 * addHeaderView and addItem), then the rows of the model, each shown by the holder registered
 * for its view type. The adapter redraws whenever the model notifies its observers.
 */
public class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows of a component list and the holders that show them.
     */
    public interface ItemSource {
        /**
         * The rows as they are now.
         */
        List<AdapterItem> getItems();

        /**
         * The registration of the holders of viewType, or null.
         */
        ViewHolderRegistration getViewHolder(int viewType);

        void addObserver(Observer observer);
    }

    /** View types of the fixed rows: FIXED_BASE + the order they were added in, below every layout id. */
    private static final int FIXED_BASE = Integer.MIN_VALUE;

    public final Context context;
    private final ItemSource source;
    /**
     * fixedRows and fixedTypes are kept parallel: the entries at the same index are one fixed row
     * and its view type, always inserted together.
     */
    private final List<Object> fixedRows = new ArrayList<>();
    private final List<Integer> fixedTypes = new ArrayList<>();
    /**
     * Replaced rather than changed on each model notification; it is whatever list the source last
     * returned.
     */
    private List<AdapterItem> items;

    public ComponentAdapter(Context context, ItemSource source) {
        this.context = context;
        this.source = source;
        this.items = source.getItems();
        source.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                // The list is read again before notifyDataSetChanged, so the counts and positions
                // the redraw asks for come from the new rows.
                items = ComponentAdapter.this.source.getItems();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a view as the last of the fixed rows.
     */
    public void addHeaderView(View view) {
        // The type uses the count before the add: the first header gets MIN_VALUE and the second
        // MIN_VALUE + 1, so each fixed row keeps a distinct type.
        fixedTypes.add(FIXED_BASE + fixedTypes.size());
        fixedRows.add(view);
        notifyDataSetChanged();
    }

    /**
     * Puts a ready-made holder among the fixed rows, at index (0: the first row of the list).
     */
    public void addItem(int index, ItemViewHolder holder) {
        // index is clamped to the range 0 to fixedRows.size(), so -3 inserts first and, with two
        // fixed rows, 99 inserts last.
        int at = Math.max(0, Math.min(index, fixedRows.size()));
        // The new type is numbered by count, not by index: with two fixed rows, inserting at 0
        // gives MIN_VALUE + 2 in first place, so types stay unique but are not in position order.
        fixedTypes.add(at, FIXED_BASE + fixedTypes.size());
        fixedRows.add(at, holder);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fixedRows.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 fixed rows, positions 0 and 1 are fixed and position 5 is model item 3.
        if (position < fixedRows.size()) {
            return fixedTypes.get(position);
        }
        return items.get(position - fixedRows.size()).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int fixedIndex = fixedTypes.indexOf(viewType);
        if (fixedIndex >= 0) {
            Object row = fixedRows.get(fixedIndex);
            // A ready-made holder from addItem is returned itself, so such a row has exactly one
            // holder; a header view gets a plain holder that wraps it.
            if (row instanceof RecyclerView.ViewHolder) {
                return (RecyclerView.ViewHolder) row;
            }
            return new FixedViewHolder((View) row);
        }
        ViewHolderRegistration registration = source.getViewHolder(viewType);
        // A model type without a registration fails at once instead of showing an empty row.
        if (registration == null) {
            throw new IllegalArgumentException("no holder registered for view type " + viewType);
        }
        return registration.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header-view holders are not ItemViewHolders, so they are never bound.
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        // Fixed holders are bound with a null item and their adapter position, so their bindData
        // must accept null.
        if (position < fixedRows.size()) {
            ((ItemViewHolder) holder).bindData(null, position);
        } else {
            // Model rows get their index among the model's items, not the adapter position: with 2
            // fixed rows, adapter position 2 binds item 0 with index 0.
            int index = position - fixedRows.size();
            ((ItemViewHolder) holder).bindData(items.get(index), index);
        }
    }

    /**
     * Holder of a header view.
     */
    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }
}
