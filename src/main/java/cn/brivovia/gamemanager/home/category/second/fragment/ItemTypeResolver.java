/*
 * Gives the view-holder factory each row's view type by reading the entry's type field. The model
 * always sets type 0, the only type the fragment registers.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;
import cn.brivovia.library.uilib.adapter.recyclerview.viewholder.ItemViewHolderFactory;

import java.util.List;

final class ItemTypeResolver implements ItemViewHolderFactory.ItemTypeGetter<TypeEntry> {

    final CategoryDetailFragment fragment;

    ItemTypeResolver(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemType(List<TypeEntry> items, int position) {
        return items.get(position).type;
    }

}
