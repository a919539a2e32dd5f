/*
 * Runs when the delete dialog is confirmed and sends msg_comment_delete carrying the comment id.
 * The entry is read at confirm time, not when the dialog opened, and with no entry nothing is
 * sent.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;

final class DeleteConfirmListener implements View.OnClickListener {

    final DeleteClickListener self;

    DeleteConfirmListener(DeleteClickListener self) {
        this.self = self;
    }

    @Override
    public final void onClick(View v) {
        if (self.itemView.entry != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", self.itemView.entry.commentId);
            FrameworkContext.getInstance().getEnvironment().sendNotification("msg_comment_delete", bundle);
        }
    }
}
