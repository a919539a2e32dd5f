/*
 * onCreate reads the game id, the version and the reply targets from the arguments. onCreateView
 * inflates the form, chooses comment or reply mode from rootId, and attaches helper listeners next
 * to the static helpers here. submitComment checks the text, the sign-in and the score, then sets
 * submitting to block repeat sends. The server's answer goes to onSubmitted and a failure to the
 * error branch, and both clear submitting. The layout listener is added to the view tree and
 * removed again in onDestroyView.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.comment.a.CommentSubmitRequest;
import cn.brivovia.gamemanager.game.gamedetail.comment.b.AddCommentScoreRequest;
import cn.brivovia.gamemanager.game.gamedetail.comment.b.ReplyCommentRequest;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.aegis.AegisRequest;
import cn.brivovia.library.emoticon.ui.EmoticonsEditText;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

/**
 * Writes a comment on a game, with a score of one to five stars, or (with "rootId") a reply to a
 * comment. The text is at most 240 characters; an emoticon panel can take the keyboard's place.
 * Submitting sends {@link AddCommentScoreRequest} (or {@link ReplyCommentRequest}); on success the
 * page closes with "commentId" (or "reply_id") as its result and "notify_comment_add" goes out.
 */
public class PostCommentFragment extends BrivoviaBizFragment {

    /**
     * The argument keys read in onCreate; getInt returns 0 for any key that is absent.
     */
    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_GAME_VERSION = "gameVersion";
    /**
     * The comment a reply answers; absent or 0 writes a comment.
     */
    public static final String KEY_ROOT_ID = "rootId";
    /**
     * The reply a reply answers, 0 for the comment itself.
     */
    public static final String KEY_TO_REPLY_ID = "toReplyId";
    /**
     * The longest comment, in characters.
     */
    static final int MAX_LENGTH = 240;

    EmoticonsEditText commentEdit;
    /**
     * The bar that holds the keyboard's place under the input while the keyboard is hidden.
     */
    View commentBar;
    /**
     * The emoticon panel.
     */
    View contentView;
    /**
     * The parent of commentBar and contentView, which resizes them.
     */
    ViewManager viewManager;
    /**
     * Hidden in reply mode; in comment mode, its rating times two, rounded, is the score that is
     * sent.
     */
    RatingBar scoreBar;
    TextView submitButton;
    /**
     * The keyboard's height, which commentBar and contentView take.
     */
    int layoutHeight;
    /**
     * Together with submitting, decides whether the submit button is enabled; it starts false.
     */
    boolean hasText;
    /**
     * Whether the input has the keyboard.
     */
    boolean focused;
    /**
     * Whether the emoticon panel is open.
     */
    boolean expanded;
    /**
     * Kept so that onDestroyView removes the same instance that onCreateView added.
     */
    private CommentLayoutListener layoutListener;
    /**
     * True from sending until an answer or an error arrives; while true, the button is disabled
     * and further submits return early.
     */
    private boolean submitting;

    int gameId;
    String gameVersion;
    /**
     * Greater than 0 selects reply mode for the title, the score bar and the request type.
     */
    int rootId;
    int toReplyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getBundleArguments();
        gameId = args.getInt(KEY_GAME_ID);
        gameVersion = args.getString(KEY_GAME_VERSION);
        rootId = args.getInt(KEY_ROOT_ID);
        toReplyId = args.getInt(KEY_TO_REPLY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; rootView is reused when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.post_comment_fragment, container, false);
            viewManager = (ViewManager) rootView;
            commentEdit = (EmoticonsEditText) rootView.findViewById(R.id.et_comment);
            commentBar = rootView.findViewById(R.id.comment_bar);
            contentView = rootView.findViewById(R.id.emoticon_panel);
            scoreBar = (RatingBar) rootView.findViewById(R.id.rb_score);
            submitButton = (TextView) rootView.findViewById(R.id.btn_submit);
            TextView titleView = (TextView) rootView.findViewById(R.id.tv_post_title);
            titleView.setText(rootId > 0 ? R.string.post_comment_reply_title : R.string.post_comment_title);
            scoreBar.setVisibility(rootId > 0 ? View.GONE : View.VISIBLE);

            commentEdit.addTextChangedListener(new EmptyCheckWatcher(this));
            commentEdit.setOnTextInputListener(new CommentInputFilter(this));
            commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
            rootView.findViewById(R.id.btn_emoticon).setOnClickListener(new SendClickListener(this));
            submitButton.setOnClickListener(new SubmitClickListener(this));
            rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearInput();
                    closeFragment();
                }
            });
            // Listens for the root view's global layout changes from the time the view is built
            // until onDestroyView.
            layoutListener = new CommentLayoutListener(this);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // hasText is still false here, so the submit button starts out disabled.
            refreshSendButton();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing and nulling the listener means a second call does nothing here.
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Hides the keyboard; the input keeps its text.
     */
    final void clearInput() {
        // focused is reset even when commentEdit is null, so the flag always ends up false.
        focused = false;
        if (commentEdit != null) {
            InputMethodManager manager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            commentEdit.clearFocus();
        }
    }

    /**
     * Enables the submit button while there is text to send.
     */
    final void refreshSendButton() {
        // Both conditions are needed: an empty text or a send in progress disables the button.
        submitButton.setEnabled(hasText && !submitting);
    }

    /**
     * Whether the text is longer than max characters.
     */
    static boolean exceedsLength(PostCommentFragment fragment, String text, int max) {
        // Counts characters with length(): with max 240, a 241-character text gives true, 240
        // gives false and null gives false.
        return text != null && text.length() > max;
    }

    static void showEmoticonPanel(PostCommentFragment fragment) {
        // In these two helpers, expanded always matches the panel's visibility.
        fragment.expanded = true;
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    static void hideEmoticonPanel(PostCommentFragment fragment) {
        fragment.expanded = false;
        fragment.contentView.setVisibility(View.GONE);
    }

    /**
     * Gives the input the keyboard: the emoticon panel and the place holder make way for it.
     */
    static void adjustInputLayout(PostCommentFragment fragment) {
        // focused is set before the keyboard is asked for, so it reads true even if the system
        // does not show the keyboard.
        fragment.focused = true;
        fragment.commentEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) fragment.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(fragment.commentEdit, 0);
    }

    /**
     * Sends the comment (with its score) or the reply. Empty text is refused with a toast; a
     * comment needs a score. A signed-out user is asked to sign in first, and the comment goes
     * out once signed in.
     */
    static void submitComment(final PostCommentFragment fragment) {
        // The trimmed text is what gets sent, so input of spaces only counts as empty.
        String text = fragment.commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CommonUtil.showToast(R.string.post_comment_empty);
            return;
        }
        // Checked after the empty check, so an empty text still shows its toast while a send is
        // running.
        if (fragment.submitting) {
            return;
        }
        // A signed-out user gets a sign-in message instead of a request; only the success path of
        // the result listener resubmits.
        if (!AccountManager2.getInstance().isLogin()) {
            Bundle login = new Bundle();
            login.putInt("login_from", 1);
            login.putString("title", fragment.context.getString(R.string.login));
            login.putString("content", fragment.context.getString(R.string.post_comment_login_notice));
            login.putString("type", "floatview");
            login.putInt("login_callback_style", 1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", login, new IResultListener() {
                @Override
                public void onResult(Bundle result) {
                    // The retry starts over and rereads the text, and it runs only on a true
                    // "result" while the fragment is still attached.
                    if (result != null && result.getBoolean("result") && fragment.isAdded()) {
                        submitComment(fragment);
                    }
                }
            });
            return;
        }
        RequestManager.RequestCallback callback = new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                fragment.onSubmitted(resultData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
                // submitting is cleared even when the fragment is detached; the button is touched
                // only while it is attached.
                fragment.submitting = false;
                if (fragment.isAdded()) {
                    fragment.refreshSendButton();
                }
                // The server's message is shown when there is one, and the generic failure text
                // otherwise.
                CommonUtil.showToast(TextUtils.isEmpty(message) ? fragment.context.getString(R.string.post_comment_failed) : message);
            }
        };
        AegisRequest request;
        if (fragment.rootId > 0) {
            request = new ReplyCommentRequest(String.valueOf(fragment.gameId), fragment.toReplyId, fragment.rootId, text, callback);
        } else {
            // The stars are doubled: 3.5 stars gives 7 and 5 stars gives 10; 0 stars gives 0,
            // which is refused below without sending anything.
            int score = Math.round(fragment.scoreBar.getRating() * 2);
            if (score <= 0) {
                CommonUtil.showToast(R.string.post_comment_no_score);
                return;
            }
            // A null version is sent as an empty string.
            request = new AddCommentScoreRequest(String.valueOf(fragment.gameId), String.valueOf(score), text,
                    fragment.gameVersion == null ? "" : fragment.gameVersion, CommentSubmitRequest.TYPE_SCORE, callback);
        }
        // Set before sending, so a quick second tap returns early.
        fragment.submitting = true;
        fragment.refreshSendButton();
        // The request carries the callback handed to its constructor, and getCallback fetches it
        // back for sending.
        NetRequestManager.getInstance().sendRequest(request, request.getCallback());
        // Logged when the request is sent, not when it succeeds; "hf" is used for a reply and "pl"
        // for a comment.
        StatAggregator.getInstance().recordThreeFields("btn_sendcomment", fragment.rootId > 0 ? "hf" : "pl", String.valueOf(fragment.gameId));
    }

    final void onSubmitted(Bundle resultData) {
        submitting = false;
        // A null bundle reads as state 0 and is compared with STATE_SUCCESS like any returned
        // state.
        int state = resultData == null ? 0 : resultData.getInt(CommentSubmitRequest.KEY_STATE_CODE);
        if (state != Result.STATE_SUCCESS) {
            if (isAdded()) {
                refreshSendButton();
            }
            String message = resultData == null ? null : resultData.getString(CommentSubmitRequest.KEY_MESSAGE);
            CommonUtil.showToast(TextUtils.isEmpty(message) ? context.getString(R.string.post_comment_failed) : message);
            return;
        }
        CommonUtil.showToast(R.string.post_comment_success);
        Bundle result = new Bundle();
        result.putInt("gameId", gameId);
        // The result names the new reply together with its comment, or the new comment, matching
        // what was sent.
        if (rootId > 0) {
            result.putInt("rootId", rootId);
            result.putInt("reply_id", resultData.getInt("reply_id"));
        } else {
            result.putInt("commentId", resultData.getInt("commentId"));
        }
        // The notification and the result go out even when the fragment is detached; only hiding
        // the keyboard and closing need it attached.
        sendNotification("notify_comment_add", result);
        setResult(result);
        if (isAdded()) {
            clearInput();
            closeFragment();
        }
    }
}
