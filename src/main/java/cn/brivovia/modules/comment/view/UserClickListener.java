/*
 * A clickable span over a reply author or target name, built by CommentItemView.buildUserName in
 * red or grey. Tapping opens that user's home page with 36 as the second argument and records a
 * grzy stat with the current entry's a1 and game id.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.modules.userhome.UserHomeLauncher;

final class UserClickListener extends ColorClickableSpan {

    final CommentItemView itemView;

    final UserSimpleInfo userInfo;

    UserClickListener(CommentItemView itemView, int color, UserSimpleInfo userInfo) {
        super(color);
        this.itemView = itemView;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View v) {
        // Users with a ucid of 0 or less get no page and no stat.
        if (userInfo.ucid > 0) {
            UserHomeLauncher.launch(userInfo.ucid, 36, null, null);
            if (itemView.entry != null) {
                StatAggregator.getInstance().recordThreeFields("grzy", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
            }
        }
    }
}
