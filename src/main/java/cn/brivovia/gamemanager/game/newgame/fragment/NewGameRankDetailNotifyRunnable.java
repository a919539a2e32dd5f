/*
 * Runnable that rebinds every row of the fragment's list through notifyDataSetChanged. It does
 * nothing while the list has no adapter.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

/**
 * Redraws the rank list after the reservation statuses of its games were updated.
 */
final class NewGameRankDetailNotifyRunnable implements Runnable {
    final NewGameRankDetailFragment fragment;

    NewGameRankDetailNotifyRunnable(NewGameRankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.list.getAdapter() != null) {
            fragment.list.getAdapter().notifyDataSetChanged();
        }
    }
}
