/*
 * Runnable that gives the comment bar and the content view the same height, the fragment's
 * layoutHeight, and pushes each change through the fragment's viewManager.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.widget.LinearLayout;

/**
 * 更新评论栏和内容区域
 */
final class LayoutHeightUpdater implements Runnable {

    final CommentLayoutListener listener;

    LayoutHeightUpdater(CommentLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both views need LinearLayout params, because the casts here throw a ClassCastException
        // for any other params type.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.listener.fragment.commentBar.getLayoutParams();
        lp.height = this.listener.fragment.layoutHeight;
        this.listener.fragment.viewManager.updateViewLayout(this.listener.fragment.commentBar, lp);
        lp = (LinearLayout.LayoutParams) this.listener.fragment.contentView.getLayoutParams();
        lp.height = this.listener.fragment.layoutHeight;
        this.listener.fragment.viewManager.updateViewLayout(this.listener.fragment.contentView, lp);
    }
}
