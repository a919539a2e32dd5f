/*
 * Keeps MyGamesAdapter's record of its one expanded row in step with each row's expandable layout.
 * The adapter creates a listener on every bind of a type-5 row, and it captures that row's item,
 * position and holder.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.download.view.LinearLayoutExpandableLayout;

final class ExpandStateListener implements LinearLayoutExpandableLayout.OnExpandListener {
    final MyGamesAdapter adapter;
    final MyGameItem item;
    final int position;
    final MyGameItemViewHolder holder;

    ExpandStateListener(MyGamesAdapter myGamesAdapter, MyGameItem myGameItem, int position, MyGameItemViewHolder holder) {
        this.adapter = myGamesAdapter;
        this.item = myGameItem;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onExpandChanged(boolean isExpand) {
        // Stores the flag on the item's download entry, so the state stays with the data and not
        // with the recycled view.
        this.item.downloadItem.isExpand = isExpand;
    }

    // Collapses the previously expanded item before tracking this one
    @Override
    public final void onExpand() {
        // A collapse happens only when a different position is tracked, so re-expanding the same
        // row leaves it open; e.g. with 2 tracked and row 5 expanding, row 2's layout collapses
        // and tracking moves to 5.
        if(adapter.expandedLayout != null && adapter.expandedPosition != -1 && adapter.expandedPosition != this.position) {
            adapter.expandedLayout.collapse();
        }

        adapter.expandedPosition = this.position;
        adapter.expandedLayout = holder.expandableLayout;
    }
}
