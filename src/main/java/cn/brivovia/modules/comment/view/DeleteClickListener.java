/*
 * Shows the delete confirmation dialog over the framework's current activity, handing it a
 * DeleteConfirmListener that sends the delete notification.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.DialogUtil;

final class DeleteClickListener extends BaseClickListener {

    final CommentItemView itemView;

    DeleteClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        // The dialog opens even with no bound entry, since the confirm listener checks the entry
        // itself; the btn_delete stat is recorded right away, before the user confirms.
        DialogUtil.showDeleteConfirmDialog(FrameworkContext.getInstance().getEnvironment().getCurrentActivity(), new DeleteConfirmListener(this));
        if (itemView.entry != null) {
            StatAggregator.getInstance().recordThreeFields("btn_delete", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
        }
    }
}
