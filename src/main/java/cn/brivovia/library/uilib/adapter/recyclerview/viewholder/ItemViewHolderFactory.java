/*
 * Creates view holders by reflection for a list with several row types. add records a layout, a
 * holder class and a listener for each type. The adapter asks getItemType for each position, and
 * create then inflates that type's layout and builds its holder. Every type the getter can return
 * must be registered before the first create that needs it, or create throws.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.viewholder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Makes the holders of a list with several row types: each type is registered with its row layout,
 * its holder class (which needs a constructor taking the row View) and the listener its holders
 * get. The type getter tells each item's type.
 *
 * @param <D> the item type
 */
public class ItemViewHolderFactory<D> {

    /**
     * Tells the row type of the item at position.
     */
    public interface ItemTypeGetter<D> {
        int getItemType(List<D> items, int position);
    }

    private final ItemTypeGetter<D> typeGetter;
    /**
     * Keyed by view type; adding the same type again replaces its earlier registration.
     */
    private final SparseArray<Registration> registrations = new SparseArray<>();

    public ItemViewHolderFactory(ItemTypeGetter<D> typeGetter) {
        this.typeGetter = typeGetter;
    }

    public void add(int type, int layoutId, Class<? extends BaseViewHolder> holderClass, Object listener) {
        registrations.put(type, new Registration(layoutId, holderClass, listener));
    }

    public int getItemType(List<D> items, int position) {
        return typeGetter.getItemType(items, position);
    }

    /**
     * A new holder of type for parent.
     */
    public BaseViewHolder create(ViewGroup parent, int type) {
        Registration registration = registrations.get(type);
        if (registration == null) {
            throw new IllegalArgumentException("no holder registered for view type " + type);
        }
        // Inflated against the parent to get layout params but not attached, because the list
        // attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(registration.layoutId, parent, false);
        try {
            // Needs a public constructor that takes exactly a View; a missing constructor, or one
            // that throws, surfaces as IllegalStateException with the cause kept.
            BaseViewHolder holder = registration.holderClass.getConstructor(View.class).newInstance(view);
            // Every holder of a type gets the same listener object.
            holder.listener = registration.listener;
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + registration.holderClass.getName(), e);
        }
    }

    private static final class Registration {
        final int layoutId;
        final Class<? extends BaseViewHolder> holderClass;
        final Object listener;

        Registration(int layoutId, Class<? extends BaseViewHolder> holderClass, Object listener) {
            this.layoutId = layoutId;
            this.holderClass = holderClass;
            this.listener = listener;
        }
    }
}
