/*
 * Finishes a download tap once the pay-first check reports a result. For a pay-first game it marks
 * the game as bought and bound to the current account, then runs
 * DownloadButtonClickHelper.handleClick with the action, stats and recId captured at tap time.
 * Errors from the check are ignored, so no click follows them.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadActionCallback implements DownloadButtonClickHelper.ActionResultCallback {
    final String action;
    final ChildPanelGame game;
    final ChildGameDownloadListener holder;
    final String recId;
    final View view;
    final DownLoadItemDataWrapper wrapper;

    DownloadActionCallback(ChildGameDownloadListener childGameDownloadListener, DownLoadItemDataWrapper downLoadItemDataWrapper, View view, String action, ChildPanelGame childPanelGame, String recId) {
        this.holder = childGameDownloadListener;
        this.wrapper = downLoadItemDataWrapper;
        this.view = view;
        this.action = action;
        this.game = childPanelGame;
        this.recId = recId;
    }

    @Override
    public final void onResultCode(int i) {
        // The result code is not read, so every result leads to handleClick. The flags are set
        // before that call so the click handling already sees the game as bought.
        if (this.wrapper.getGame().isPayFirst()) {
            this.wrapper.getGame().setUcIdBought(true);
            this.wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
        }
        // The Context comes from the row view, reached through the listener's holder, and the new
        // result listener receives this callback.
        DownloadButtonClickHelper.handleClick(this.view, this.wrapper, this.action, this.game.getPanelStatA1(), this.game.getRecStatA1(), "", "", this.recId, this.holder.holder.itemView.getContext(), new ChildGameDownloadResultListener(this));
    }

    @Override
    public final void onError(String str) {
    }
}
