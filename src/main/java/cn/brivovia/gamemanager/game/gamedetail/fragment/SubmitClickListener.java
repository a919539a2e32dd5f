/*
 * Click listener that passes every click, whichever view was clicked, to
 * PostCommentFragment.submitComment for its fragment.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final PostCommentFragment fragment;

    SubmitClickListener(PostCommentFragment postCommentFragment) {
        this.fragment = postCommentFragment;
    }

    @Override
    public final void onClick(View view) {
        PostCommentFragment.submitComment(this.fragment);
    }
}
