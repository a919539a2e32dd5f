/*
 * Keeps a reference to the owning forum threads holder, which attaches one of these to each new
 * row before bindData replaces it.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class ThreadItemClickListener implements View.OnClickListener {
    final ForumThreadsViewHolder owner;

    ThreadItemClickListener(ForumThreadsViewHolder forumthreadsviewholder) {
        super();
        owner = forumthreadsviewholder;
    }

    @Override
    public final void onClick(View view){
    }
}
