/*
 * Base holder for game-list rows. Subclasses bind ListItems, and any of them can call flyIcon
 * after starting a download. flyIcon finds the row's icon with a depth-first search of the item
 * view and hands it to the FlyAnimationHelper given through setFlyAnimationHelper; without a
 * helper it does nothing.
 */
package cn.brivovia.library.uilib.generic.list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

/**
 * Holder of a game-list row. With a fly-animation helper set, a started download flies the row's
 * icon to the download manager.
 */
public class ItemViewHolder extends BaseViewHolder<ListItem> {

    /**
     * Null until setFlyAnimationHelper is called; it can be replaced at any time.
     */
    protected FlyAnimationHelper flyAnimationHelper;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public void setFlyAnimationHelper(FlyAnimationHelper helper) {
        flyAnimationHelper = helper;
    }

    /**
     * Flies the row's first image (its icon) when a helper is set.
     */
    public final void flyIcon() {
        // The search runs even without a helper; its result is used only when a helper and an
        // image are both present.
        ImageView icon = findImage(itemView);
        if (flyAnimationHelper != null && icon != null) {
            flyAnimationHelper.fly(icon);
        }
    }

    /**
     * Depth-first, children in order: returns the view itself when it is an ImageView, else the
     * first ImageView found in a child's subtree, else null. If a row's icon is its second child,
     * the whole subtree of the first child is searched first.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
