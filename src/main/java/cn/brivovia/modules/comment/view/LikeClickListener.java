/*
 * Toggles the like state of the bound comment locally and announces it. The entry's hasSupported
 * and supportCount change at once, and the animation and count color follow. A msg_comment_like
 * notification and a liked or cancelled stat then carry the new state.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

final class LikeClickListener extends BaseClickListener {

    final CommentItemView itemView;

    LikeClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        // Taps while the like animation is still playing are ignored, so a quick double tap cannot
        // count twice or unlike mid-animation.
        if (itemView.entry != null && !itemView.likeAnimView.isAnimating()) {
            if (itemView.entry.hasSupported) {
                itemView.likeAnimView.setProgress(0.0f);
                // Unliking jumps the animation straight to its start instead of playing it back.
                // Example: 5 likes become 4 and the label shows 4, while 1 becomes 0 and the label
                // falls back to the like text.
                itemView.entry.supportCount--;
                itemView.entry.hasSupported = false;
                itemView.likeCountView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
            } else {
                itemView.likeAnimView.playAnimation();
                itemView.entry.supportCount++;
                itemView.entry.hasSupported = true;
                itemView.likeCountView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_f67b29));
            }
            itemView.updateLikeCount(itemView.entry);

            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", itemView.entry.commentId);
            // The bundle carries the new state, so is_like is true after a like and false after an
            // unlike.
            bundle.putBoolean("is_like", itemView.entry.hasSupported);
            FrameworkContext.getInstance().getEnvironment().sendNotification("msg_comment_like", bundle);

            if (itemView.entry != null) {
                // The fourth stat field is 1 when logged in and 0 otherwise; the like toggles
                // either way.
                StatAggregator.getInstance().recordFourFields(itemView.entry.hasSupported
                        ? "btn_liked"
                        : "btn_cancelliked", itemView.entry.a1, String.valueOf(itemView.entry.gameId), AccountManager2.getInstance().isLogin() ? "1" : "0");
            }
        }
    }
}
