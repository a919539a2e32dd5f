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
        // At most one icon is hidden per run, even if the list is still too wide afterwards. The
        // icons stand in reverse order, so the first one shown is the last game's; it is only
        // hidden, as the holder reuses it and shows it again at its next bind.
        if (host.gameListLayout.getWidth() > availableWidth) {
            for (int i = 0; i < host.gameListLayout.getChildCount(); i++) {
                View child = host.gameListLayout.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    child.setVisibility(View.GONE);
                    break;
                }
            }
        }

    }
}
