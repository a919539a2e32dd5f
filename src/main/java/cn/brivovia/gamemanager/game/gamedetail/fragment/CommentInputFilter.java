/*
 * Listens to text typed into the comment box and rolls back the latest insertion when the
 * fragment's length check reports the result as too long.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.emoticon.ui.EmoticonsEditText;

final class CommentInputFilter implements EmoticonsEditText.OnTextInputListener {

    final PostCommentFragment fragment;

    CommentInputFilter(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextInput(CharSequence s, int start, int count) {
        // Drops the newly inserted text when the comment exceeds 240 characters.
        if (PostCommentFragment.exceedsLength(this.fragment, s.toString(), 240)) {
            String temp = s.toString();
            // The text is rebuilt without the inserted span. Example: temp "abcdef", start 2,
            // count 3 gives "ab" + "f" = "abf", and the cursor returns to 2, where the insert
            // began.
            String content = temp.substring(0, start) + (start + count < temp.length() ? temp.substring(start + count, temp.length()) : "");
            this.fragment.commentEdit.setText(content);
            this.fragment.commentEdit.setSelection(start);
        }
    }
}
