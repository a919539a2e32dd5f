package cn.brivovia.gamemanager.game.gamedetail.fragment;

final class HidePlaceholderTask implements Runnable {

    final CommentLayoutListener listener;

    HidePlaceholderTask(CommentLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The bar is set to GONE (8) only when collapsed. An expanded panel keeps it.
        if (!this.listener.fragment.expanded) {
            this.listener.fragment.commentBar.setVisibility(8);
        }
    }
}
