/*
 * Continues a pay-first download after the purchase step. On a result it marks the game as bought
 * and bound to the current account, then goes through the same download click handling as a game
 * that is not pay-first. Errors are ignored.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class PurchaseCallback implements DownloadButtonClickHelper.ActionResultCallback {
    final MyGameItemViewHolder owner;
    final MyGameItem item;
    final View view;

    PurchaseCallback(MyGameItemViewHolder owner, MyGameItem item, View view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    /**
     * 购买完成的回调,此时需要将本地的bindStatus修改掉
     */
    @Override
    public final void onResultCode(int buySuccess) {
        // The flags are set before handleClick so that the download path sees the game as bought.
        item.downloadItem.getGame().setUcIdBought(true);
        item.downloadItem.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);

        View v = view;
        DownLoadItemDataWrapper item1 = item.downloadItem;
        DownloadButtonClickHelper.handleClick(v, item1, "grzy_wdyx", "", "", owner.itemView.getContext(), new DownloadClickResultListener(owner));
    }

    @Override
    public final void onError(String errorMsg) {
    }
}
