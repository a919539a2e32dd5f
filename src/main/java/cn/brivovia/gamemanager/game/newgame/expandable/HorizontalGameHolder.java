/*
 * Base holder for a game row. The constructor runs initView to cache the row view. bind unwraps a
 * GameItemData into gameItems and then calls the subclass's bindItem with the row's item view and
 * adapter position. bindListener wires the row's download button to the listener. bind ignores
 * anything that is not a GameItemData, which leaves the previous binding in place.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.view.View;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

/**
 * The holder of a game row (a HorizontalGameListView): binds the row's game through bindItem and
 * hands the row's button to the holder's listener (an ExpandableGameAdapter.GameEventListener).
 */
public abstract class HorizontalGameHolder extends BaseViewHolder<Object> {

    protected HorizontalGameListView gameListView;
    /** The game of the row bound last. */
    protected DownLoadItemDataWrapper gameItems;

    public HorizontalGameHolder(View view) {
        super(view);
        // initView runs from the super constructor, before any subclass field initializers, so
        // overrides must not depend on fields the subclass initializes.
        initView();
    }

    /**
     * Takes the row's views; subclasses set the row's binder here.
     */
    protected void initView() {
        gameListView = (HorizontalGameListView) itemView;
    }

    /**
     * Binds the row's game at its position in the list.
     */
    protected abstract void bindItem(HorizontalGameItemView itemView, int position);

    @Override
    public void bind(Object data) {
        if (data instanceof GameItemData) {
            // gameItems is set before bindItem, so the subclass can read the new game from it.
            gameItems = ((GameItemData) data).downLoadItemDataWrapper;
            bindItem(gameListView.gameItemView, getAdapterPosition());
        }
    }

    @Override
    public void bindListener(Object data) {
        final HorizontalGameItemView itemView = gameListView.gameItemView;
        itemView.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's data is read when the click happens, so a recycled row reports its
                // current game. Nothing is sent when the view holds no data or the listener is of
                // another type.
                if (listener instanceof ExpandableGameAdapter.GameEventListener && itemView.data != null) {
                    ((ExpandableGameAdapter.GameEventListener) listener).onDownloadClick(view, itemView.data);
                }
            }
        });
    }
}
