/*
 * Each method gathers its arguments into a JSONObject, leaving out optional ones that are empty or
 * negative. It then hands the fixed page path and the arguments to PageRouter's "common" route.
 */
package cn.brivovia.modules.comment;

import android.text.TextUtils;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

/**
 * Opens the comment pages: a game's comment list and one comment with its replies. Both are web
 * pages of the app's host, opened through {@link PageRouter}.
 */
public final class CommentLauncher {

    static final String PATH_GAME_COMMENTS = "/comment/list.html";
    static final String PATH_COMMENT_DETAIL = "/comment/detail.html";

    private CommentLauncher() {
    }

    /**
     * The comment list of a game. commentKey picks the list's sort or filter (empty: the default
     * one); openEditor opens the box for a new comment at once; a1 is the stat source.
     */
    public static void openGameComment(int gameId, String commentKey, boolean openEditor, String a1) {
        JSONObject args = new JSONObject();
        CommonUtil.putJson(args, "gameId", gameId);
        // Null counts as empty here too, so it also leaves the key out.
        if (!TextUtils.isEmpty(commentKey)) {
            CommonUtil.putJson(args, "key", commentKey);
        }
        // openEditor is always sent, false included.
        CommonUtil.putJson(args, "openEditor", openEditor);
        if (!TextUtils.isEmpty(a1)) {
            CommonUtil.putJson(args, "a1", a1);
        }
        PageRouter.openPage("common", 0, PATH_GAME_COMMENTS, args);
    }

    /**
     * One comment and its replies. replyId (-1: none) scrolls to a reply; replyMode opens the
     * reply box; showGame shows the game's card above the comment.
     */
    public static void openCommentDetail(int commentId, int gameId, int replyId, boolean replyMode, String a1, boolean showGame) {
        JSONObject args = new JSONObject();
        CommonUtil.putJson(args, "commentId", commentId);
        CommonUtil.putJson(args, "gameId", gameId);
        // Any negative id is left out, not only -1, while 0 is sent.
        if (replyId >= 0) {
            CommonUtil.putJson(args, "replyId", replyId);
        }
        // Booleans are sent even when false. E.g. commentId 5, gameId 3, replyId -1 and replyMode
        // false give {commentId: 5, gameId: 3, reply: false, showGame: ...} with no replyId.
        CommonUtil.putJson(args, "reply", replyMode);
        CommonUtil.putJson(args, "showGame", showGame);
        if (!TextUtils.isEmpty(a1)) {
            CommonUtil.putJson(args, "a1", a1);
        }
        PageRouter.openPage("common", 0, PATH_COMMENT_DETAIL, args);
    }
}
