/*
 * When the comment box gains focus while the fragment's focused flag is false, hides the emoticon
 * panel first and then adjusts the input layout. Losing focus does nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class CommentFocusListener implements View.OnFocusChangeListener {

    final PostCommentFragment fragment;

    CommentFocusListener(PostCommentFragment postCommentFragment) {
        this.fragment = postCommentFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !this.fragment.focused) {
            PostCommentFragment.hideEmoticonPanel(this.fragment);
            PostCommentFragment.adjustInputLayout(this.fragment);
        }
    }
}
