/*
 * View holder whose binding ignores the item and the position. Each bind attaches a new
 * ForumHeaderClickListener, built with this holder, to the owning fragment's forum header view,
 * which replaces the previous listener.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.component.adapter.item.AdapterItem;
import cn.brivovia.library.component.adapter.viewholder.ItemViewHolder;

final class ForumFlowViewHolder extends ItemViewHolder {

    final GameDetailForumFlowFragment fragment;

    ForumFlowViewHolder(GameDetailForumFlowFragment outerThis, View view) {
        super(view);
        this.fragment = outerThis;
    }

    @Override
    public final void bindData(AdapterItem item, int position) {
        this.fragment.forumHeaderView.setOnClickListener(new ForumHeaderClickListener(this));
    }
}
