/*
 * Handles taps on the comment author's avatar and name. It needs a bound entry with user info and
 * a positive ucid. It then opens that user's home page with the same arguments UserClickListener
 * uses and records a grzy stat with the entry's a1 and game id.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.modules.userhome.UserHomeLauncher;

final class UserInfoClickListener extends BaseClickListener {

    final CommentItemView itemView;

    UserInfoClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        if (itemView.entry != null && itemView.entry.userSimpleInfo != null) {
            UserSimpleInfo userSimpleInfo = itemView.entry.userSimpleInfo;
            // A ucid of 0 or less does nothing, as does missing user info above, so no page opens
            // and no stat is recorded.
            if (userSimpleInfo.ucid > 0) {
                UserHomeLauncher.launch(userSimpleInfo.ucid, 36, null, null);
                if (itemView.entry != null) {
                    StatAggregator.getInstance().recordThreeFields("grzy", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
                }
            }
        }
    }
}
