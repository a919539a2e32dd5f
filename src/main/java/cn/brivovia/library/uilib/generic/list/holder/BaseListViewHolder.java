/*
 * Passes layoutId on to ItemViewHolder and keeps pageName for subclasses.
 */
package cn.brivovia.library.uilib.generic.list.holder;

import android.view.ViewGroup;

/**
 * A game-list row inflated from a layout, for the list of page pageName.
 */
public class BaseListViewHolder extends ItemViewHolder {

    protected final String pageName;

    public BaseListViewHolder(ViewGroup parent, int layoutId, String pageName) {
        super(parent, layoutId);
        this.pageName = pageName;
    }
}
