package cn.brivovia.gamemanager.home.main.home.view.itembinder;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Lays out and fills the game's part of a {@link HorizontalGameItemView}.
 */
public interface ItemBinder {

    /**
     * The layout of the game's part.
     */
    int getLayoutId();

    /**
     * Fills the whole part for the game at position.
     *
     * @param flag the row's flag as the caller passes it to HorizontalGameItemView.bindData
     */
    void bind(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data, boolean flag, int position);

    /**
     * Fills only the download part after a download event.
     */
    void bindDownload(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data);
}
