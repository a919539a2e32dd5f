/*
 * Reacts to any action on a guess-you-like game item by updating the owner's recommendation popup.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 猜你喜欢下载状态改变时弹出弹窗
 */
final class LikeGameDownloadListener implements VerticalGameItemView.ItemActionListener {
    final LikeGameViewHolder owner;

    LikeGameDownloadListener(LikeGameViewHolder likeGameViewHolder) {
        this.owner = likeGameViewHolder;
    }

    @Override
    public final void onItemAction(DownLoadItemDataWrapper ydata, ButtonTextType oldStatus, ButtonTextType mButtonTextType) {
        // An already expanded popup is refreshed with the item's data; otherwise it is expanded
        // with that data and the value 1. The old and new button states do not change this choice.
        if (owner.recommendView.isExpanded()) {
            owner.recommendView.refresh(ydata);
        } else {
            owner.recommendView.expand(ydata, 1);
        }
    }
}
