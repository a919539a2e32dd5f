/*
 * Runnable that RankRecyclerView.updateGames posts when an adapter already exists, so the wrapped
 * games are appended to that adapter on a later turn of the view's message queue.
 */
package cn.brivovia.gamemanager.home.rank.view;

import java.util.List;

final class AddItemsTask implements Runnable {
    final RankRecyclerView owner;
    final List items;

    AddItemsTask(RankRecyclerView owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        this.owner.adapter.addItems(this.items);
    }
}
