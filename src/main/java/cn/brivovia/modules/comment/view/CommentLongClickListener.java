package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.PostCommentFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class CommentLongClickListener implements View.OnLongClickListener {

    final CommentItemView itemView;

    CommentLongClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The popup shows even with a null entry; only the stat needs one. Returning true consumes
        // the long press, so the body's click does not also fire.
        // The popup's reply writes a reply to this comment.
        CommentPopup.getInstance().show(itemView.getContext(), itemView, v, itemView.entry, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemView.entry != null && !itemView.entry.isFake) {
                    Bundle args = new Bundle();
                    args.putInt(PostCommentFragment.KEY_GAME_ID, itemView.entry.gameId);
                    args.putInt(PostCommentFragment.KEY_ROOT_ID, itemView.entry.commentId);
                    FrameworkContext.getInstance().getEnvironment().startFragment(PostCommentFragment.class.getName(), args);
                }
            }
        });
        if (itemView.entry != null) {
            StatAggregator.getInstance().recordThreeFields("btn_longpress", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
        }
        return true;
    }
}
