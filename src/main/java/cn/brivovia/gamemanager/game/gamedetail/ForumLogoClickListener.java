/*
 * Click handler for a ThemeItemView's forum logo: when the view still has a context, it records a
 * "forumlogo" click through UserCenterStatistics and does nothing else.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.home.usercenter.stat.UserCenterStatistics;

public final class ForumLogoClickListener implements View.OnClickListener {
    final ThemeItemView owner;

    public ForumLogoClickListener(ThemeItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.getContext() != null) {
            owner.getContext();
            UserCenterStatistics.recordClick("forumlogo");
        }
    }
}
