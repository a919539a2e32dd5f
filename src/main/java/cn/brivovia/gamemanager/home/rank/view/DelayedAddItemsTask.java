/*
 * Runnable that RankRecyclerView.showGames posts 100 ms after creating a fresh adapter; it appends
 * the first page and adds the header provider when one is set.
 */
package cn.brivovia.gamemanager.home.rank.view;

import java.util.List;

final class DelayedAddItemsTask implements Runnable {
    final RankRecyclerView owner;
    final List items;

    DelayedAddItemsTask(RankRecyclerView owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        this.owner.adapter.appendItems(this.items, this.owner.headerProvider);
    }
}
