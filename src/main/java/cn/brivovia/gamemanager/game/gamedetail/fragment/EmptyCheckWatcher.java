/*
 * Only afterTextChanged does any work. The two earlier callbacks are left empty, so the check runs
 * once per edit, on the final text.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps fragment.hasText in step with the text after every edit, and the send button with it.
 */
final class EmptyCheckWatcher implements TextWatcher {

    final PostCommentFragment fragment;

    EmptyCheckWatcher(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        PostCommentFragment postCommentFragment = this.fragment;
        // Text made only of whitespace counts as empty. "  " trims to "", so hasText becomes
        // false, while " a " trims to "a" and gives true.
        boolean trim = TextUtils.isEmpty(s.toString().trim());
        postCommentFragment.hasText = !trim;
        postCommentFragment.refreshSendButton();
    }
}
