/*
 * Holds a list page's rows in one fixed list and announces changes through java.util.Observable.
 * It also serves as the type getter of its own holder factory, so overriding getItemType directly
 * changes which holder the factory picks.
 */
package cn.brivovia.library.uilib.adapter.template;

import cn.brivovia.library.uilib.adapter.recyclerview.viewholder.ItemViewHolderFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The rows of a template list page (AdapterViewFragment) and the holders that show them. The
 * subclass loads its rows into getDataList() and calls notifyChanged(); observers (the page, and
 * the RecyclerViewAdapter made over the model) then redraw. A list with several row types
 * overrides getItemType and registers each type's holder in holderFactory.
 *
 * @param <D> the row type
 */
public class DataModel<D> extends Observable implements ItemViewHolderFactory.ItemTypeGetter<D> {

    /**
     * Never replaced, so the adapter and the model always share this instance; refill it in place.
     */
    private final List<D> dataList = new ArrayList<>();

    /**
     * The holders of the model's row types.
     */
    public final ItemViewHolderFactory<D> holderFactory = new ItemViewHolderFactory<>(this);

    /**
     * The rows, the same list the adapter shows.
     */
    public List<D> getDataList() {
        return dataList;
    }

    /**
     * The row type of the row at position; 0 unless overridden.
     */
    @Override
    public int getItemType(List<D> items, int position) {
        return 0;
    }

    /**
     * Tells the observers that the rows (or the model's state) changed.
     */
    public void notifyChanged() {
        // Without setChanged, notifyObservers does nothing; the observers then run synchronously
        // on the calling thread.
        setChanged();
        notifyObservers();
    }
}
