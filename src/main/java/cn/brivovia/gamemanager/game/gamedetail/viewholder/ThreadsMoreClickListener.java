/*
 * Asks the framework to switch the game page to its forum tab by sending a "game_tab_jump_to"
 * notification whose bundle carries the action "zq_forum". It then records a stat event for the
 * more button.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class ThreadsMoreClickListener implements View.OnClickListener {
    final ForumThreadsViewHolder owner;

    ThreadsMoreClickListener(ForumThreadsViewHolder forumthreadsviewholder) {
        super();
        owner = forumthreadsviewholder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "zq_forum");
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("game_tab_jump_to", bundle));
        StatAggregator.getInstance().recordTwoFields("btn_getmore", "yxzq_xq_lt");
    }
}
