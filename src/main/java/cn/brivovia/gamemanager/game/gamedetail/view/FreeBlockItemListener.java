/*
 * Relays item actions from the four VerticalGameItemView slots of a GameFreeBlockView to whatever
 * listener the block exposes in itemListener.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class FreeBlockItemListener implements VerticalGameItemView.ItemActionListener {
    final GameFreeBlockView freeBlock;
    
    FreeBlockItemListener(GameFreeBlockView gamefreeblockview) {
        freeBlock = gamefreeblockview;
    }
    
    @Override
    public final void onItemAction(DownLoadItemDataWrapper data,
            ButtonTextType oldType, ButtonTextType newType) {
        // The block's field is read on every action, so a listener assigned after the items were
        // built still receives events; with none set, the action is dropped.
        if (freeBlock.itemListener != null) {
            freeBlock.itemListener.onItemAction(data, oldType, newType);
        }
    }
}
