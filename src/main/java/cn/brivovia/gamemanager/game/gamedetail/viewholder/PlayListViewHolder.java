/*
 * Binds the row's PlayListGameListItem to the horizontal item view, and sets a
 * PlayListClickListener over a PlayListItem that wraps the item.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

/**
 * One play list holding the page's game (type 23). A tap opens the play list, as the play-list
 * headers of the related tab do (see {@link PlayListItem}).
 */
public final class PlayListViewHolder extends BaseGameViewHolder {

    private final PlayListHorizontalItemView playListView;

    public PlayListViewHolder(PlayListHorizontalItemView itemView) {
        super(itemView);
        this.playListView = itemView;
    }

    @Override
    public final void bindData() {
        PlayListItem entry = new PlayListItem();
        // The row's data must be a PlayListGameListItem, or the cast throws.
        entry.item = (PlayListGameListItem) item.data;
        entry.position = gameInfo.gameId;
        playListView.bindItem(entry.item);
        // A new listener is set at each bind, so a tap uses the entry of the last binding.
        playListView.setOnClickListener(new PlayListClickListener(entry));
    }
}
