/*
 * Holder for a recommended game placed among the rank rows. It builds its own
 * HorizontalGameListView and gives that view's item view the binder from
 * ItemBinderFactory.create(0). bindItem then hands the holder's gameItems and the position to the
 * item view, which draws through that binder.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.HorizontalGameHolder;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinderFactory;

/**
 * A recommended game among the rank rows (view type 1001): a game row with the recommendation
 * line of the game as its info.
 */
final class RecommendBlockViewHolder extends HorizontalGameHolder {

    RecommendBlockViewHolder(ViewGroup parent) {
        super(new HorizontalGameListView(parent.getContext()));
        gameListView.gameItemView.setItemBinder(ItemBinderFactory.create(0));
    }

    @Override
    protected final void bindItem(HorizontalGameItemView itemView, int position) {
        itemView.bindData(gameItems, false, position);
    }
}
