package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class ShowPlaceholderTask implements Runnable {

    final CommentLayoutListener listener;

    ShowPlaceholderTask(CommentLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // When collapsed, the comment bar is shown. When expanded, the input layout
        // is adjusted instead.
        if (!this.listener.fragment.expanded) {
            this.listener.fragment.commentBar.setVisibility(View.VISIBLE);
        } else {
            PostCommentFragment.adjustInputLayout(this.listener.fragment);
        }
    }
}
