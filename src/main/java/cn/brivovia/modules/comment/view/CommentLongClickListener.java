package cn.brivovia.modules.comment.view;

import android.view.View;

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
        CommentPopup.getInstance().show(itemView.getContext(), itemView, v, itemView.entry, null, null);
        if (itemView.entry != null) {
            StatAggregator.getInstance().recordThreeFields("btn_longpress", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
        }
        return true;
    }
}
