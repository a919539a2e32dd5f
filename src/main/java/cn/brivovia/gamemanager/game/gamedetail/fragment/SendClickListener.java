/*
 * Toggles the emoticon panel. When the fragment is expanded its panel is hidden. When it is
 * collapsed the panel is shown and then the input is cleared through clearInput.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

    final PostCommentFragment fragment;

    SendClickListener(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.expanded) {
            PostCommentFragment.hideEmoticonPanel(this.fragment);
        } else {
            PostCommentFragment.showEmoticonPanel(this.fragment);
            this.fragment.clearInput();
        }
    }
}
