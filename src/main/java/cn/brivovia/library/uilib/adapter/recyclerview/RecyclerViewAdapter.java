package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.viewholder.ItemViewHolderFactory;

import java.util.List;

/**
 * A list adapter whose holders come from an ItemViewHolderFactory. Holders are bound with the
 * item, or with the wrapped item of a TypeEntry, and then with their listener.
 *
 * @param <D> the item type
 */
public class RecyclerViewAdapter<D> extends BaseRecyclerAdapter<D> {

    private final ItemViewHolderFactory<D> factory;

    public RecyclerViewAdapter(Context context, List<D> data, ItemViewHolderFactory<D> factory) {
        super(context, data);
        this.factory = factory;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }

    @Override
    public int getItemType(int position) {
        return factory.getItemType(dataList, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        Object item = getItem(position);
        Object data = item instanceof TypeEntry ? ((TypeEntry) item).data : item;
        holder.bind(data);
        holder.bindListener(data);
    }
}
