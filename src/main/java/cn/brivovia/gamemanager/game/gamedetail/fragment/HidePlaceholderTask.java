package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class HidePlaceholderTask implements Runnable {

    final CommentLayoutListener listener;

    HidePlaceholderTask(CommentLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The bar is set to GONE only when collapsed. An expanded panel keeps it.
        if (!this.listener.fragment.expanded) {
            this.listener.fragment.commentBar.setVisibility(View.GONE);
        }
    }
}
