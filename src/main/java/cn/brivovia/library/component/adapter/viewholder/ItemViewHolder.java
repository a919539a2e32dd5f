/*
 * Base holder for component list rows, built on BaseViewHolder over AdapterItem. Subclasses
 * implement bindData. ViewHolderRegistration builds them by reflection, so each needs a public
 * constructor that takes only the row View.
 */
package cn.brivovia.library.component.adapter.viewholder;

import android.view.View;

import cn.brivovia.library.component.adapter.item.AdapterItem;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

/**
 * Holder of a component list row. The ComponentAdapter binds it with the row's item and its
 * position among the rows of the list's model; a fixed row (ComponentAdapter.addItem) is bound
 * with a null item. The registration's presenter is handed in as the holder's listener.
 */
public abstract class ItemViewHolder extends BaseViewHolder<AdapterItem> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the item at position.
     */
    public abstract void bindData(AdapterItem item, int position);
}
