/*
 * When BlurTask's blur throws, this is posted and sets the blur_fail_background drawable on the
 * icon_background view of the row. It reaches that row through task.owner, and gets resources from
 * the binder's item view.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurFailRunnable implements Runnable {
    final BlurTask task;

    BlurFailRunnable(BlurTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ViewUtils.setDrawable(task.owner.holder.getView(R.id.icon_background),
                task.owner.binder.holder.itemView.getContext().getResources().getDrawable(R.drawable.blur_fail_background));
    }
}
