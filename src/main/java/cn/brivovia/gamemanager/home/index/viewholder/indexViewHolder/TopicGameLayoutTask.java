package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

final class TopicGameLayoutTask implements Runnable {
    final TopicViewHolder host;

    TopicGameLayoutTask(TopicViewHolder host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Drop one game icon when the list does not fit beside the "more" view.
        float availableWidth = host.iconContainer.getWidth() - host.moreView.getWidth() - host.iconContainer.getPaddingLeft() - host.iconContainer.getPaddingRight();
        // At most one icon is removed per run, even if the list is still too wide afterwards.
        if (host.gameListLayout.getWidth() > availableWidth) {
            View lastChild = host.gameListLayout.getChildAt(host.gameListLayout.getChildCount() - 1);
            host.gameListLayout.removeView(lastChild);
        }

    }
}
