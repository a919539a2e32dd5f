/*
 * Appends one fetched page to the owning view's adapter when run; it is posted to the list so the
 * append happens later.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import java.util.List;

final class ListUpdateTask implements Runnable {
    final RecommendedView owner;
    final List data;

    ListUpdateTask(RecommendedView view, List list) {
        owner = view;
        data = list;
    }

    @Override
    public final void run() {
        owner.adapter.addItems(data);
    }
}
