/*
 * Fills the item hooks of BaseRecyclerAdapter from an ItemViewHolderFactory: it supplies each
 * item's type, creates the holder for that type, and binds the holder first with the item and then
 * with its listener. Items wrapped in a TypeEntry are unwrapped before binding. The DataModel
 * constructors share the model's row list and register an observer that redraws the whole list on
 * every model notification.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.viewholder.ItemViewHolderFactory;
import cn.brivovia.library.uilib.adapter.template.DataModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A list adapter whose holders come from an ItemViewHolderFactory. Holders are bound with the
 * item, or with the wrapped item of a TypeEntry, and then with their listener. Made over a
 * DataModel, it shows the model's rows and redraws whenever the model notifies its observers.
 *
 * @param <D> the item type
 */
public class RecyclerViewAdapter<D> extends BaseRecyclerAdapter<D> {

    private final ItemViewHolderFactory<D> factory;

    public RecyclerViewAdapter(Context context, List<D> data, ItemViewHolderFactory<D> factory) {
        super(context, data);
        this.factory = factory;
    }

    /**
     * Shows the model's rows with the model's holders.
     */
    public RecyclerViewAdapter(Context context, DataModel<D> model) {
        // The model's list is passed on as the adapter's own data list, so both see the same rows.
        this(context, model.getDataList(), model.holderFactory);
        observe(model);
    }

    /**
     * Shows the model's rows, all of one type: rows of layoutId held by holderClass (which needs
     * a constructor taking the row View), its holders given listener.
     */
    public RecyclerViewAdapter(Context context, DataModel<D> model, int layoutId,
                               Class<? extends BaseViewHolder> holderClass, Object listener) {
        // A single-type factory: every position reports type 0, and exactly that type is
        // registered below.
        this(context, model.getDataList(), new ItemViewHolderFactory<D>(new ItemViewHolderFactory.ItemTypeGetter<D>() {
            @Override
            public int getItemType(List<D> items, int position) {
                return 0;
            }
        }));
        // Runs after this() has set the field, so the holder class, layout and listener are tied
        // to type 0.
        factory.add(0, layoutId, holderClass, listener);
        observe(model);
    }

    private void observe(DataModel<D> model) {
        // Redraws everything, whatever the observable and argument; java.util.Observable notifies
        // only after setChanged has been called.
        model.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object arg) {
                notifyDataSetChanged();
            }
        });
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
        // TypeEntry items hand their data field to the holder; other items go through unchanged.
        Object data = item instanceof TypeEntry ? ((TypeEntry) item).data : item;
        holder.bind(data);
        // Listener binding comes after bind, so it can use the views bind has filled.
        holder.bindListener(data);
    }
}
