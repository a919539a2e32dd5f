/*
 * Handles a tap on the forum tab's header by calling two methods on the fragment that the view
 * holder carries.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

/**
 * A tap on the forum tab's header brings the thread list back to its top and loads its first
 * page again.
 */
final class ForumHeaderClickListener implements View.OnClickListener {

    final ForumFlowViewHolder holder;

    ForumHeaderClickListener(ForumFlowViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Scrolling comes first, so the reloaded first page is shown from its top.
        holder.fragment.scrollToTop();
        holder.fragment.refreshData();
    }
}
