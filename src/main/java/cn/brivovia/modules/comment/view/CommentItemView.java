/*
 * Renders one comment in a list. initViews inflates the layout once and wires the listeners.
 * bindData copies a CommentEntry into the views and can be called again to reuse the view for
 * another entry. The bound entry lives in the package-visible entry field, and the listener
 * classes read it at click time rather than capturing it, so they act on whichever entry is
 * current. Those listeners also write back into the entry (isExpand, hasSupported, supportCount),
 * so a later bindData restores what the user changed, and reply lines are spannable text whose
 * user names are clickable UserClickListener spans.
 */
package cn.brivovia.modules.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.usercenter.member.MemberHelper;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.span.AsImageSpan;
import cn.brivovia.library.uilib.generic.ExpandableTextView;
import cn.brivovia.library.uilib.generic.base.DrawableUtils;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.pojo.CommentMember;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.ReplyEntry;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public class CommentItemView extends LinearLayout {
    private NGImageView avatarView;
    private TextView userNameView;
    private TextView honorView;
    private RatingBar ratingBar;
    private TextView gameTimeView;
    private NGImageView tagView;
    private TextView myCommentView;
    /**
     * Package-visible, like the other non-private views below, so the listener classes in this
     * package can change them directly.
     */
    ExpandableTextView contentView;
    TextView expandView;
    TextView collapseView;
    private TextView timeView;
    private TextView deleteView;
    RTLottieAnimationView likeAnimView;
    TextView likeCountView;
    private TextView commentCountView;

    private View replyContainer;
    private View officialReplyContainer;
    private TextView reply1View;
    private TextView reply2View;
    private TextView officialReply1View;
    private TextView officialReply2View;

    private TextView allReplyView;
    private TextView officialView;

    /**
     * The currently bound comment, or null before the first bind or after binding null; each
     * listener checks it before use.
     */
    CommentEntry entry;

    /**
     * The detail-page listener, kept so ExpandClickListener can forward long comments to it and
     * the reply lines' touch listeners can hold it.
     */
    View.OnClickListener clickListener;

    public CommentItemView(Context context) {
        super(context);
        initViews();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Called by every constructor, so XML and code inflation give the same structure; clipping is
     * turned off on the item and its padding so child content may draw past the item's bounds.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_view, this, true);

        avatarView = findViewById(R.id.iv_user_icon);
        userNameView = findViewById(R.id.tv_user_name);
        honorView = findViewById(R.id.tv_honor);
        ratingBar = findViewById(R.id.rb_rating_score);
        gameTimeView = findViewById(R.id.tv_game_time);
        tagView = findViewById(R.id.iv_tag);
        myCommentView = findViewById(R.id.tv_my_comment);
        contentView = findViewById(R.id.tv_content);
        expandView = findViewById(R.id.tv_expand);
        collapseView = findViewById(R.id.tv_collapse);

        timeView = findViewById(R.id.tv_time);
        deleteView = findViewById(R.id.tv_delete);

        likeAnimView = findViewById(R.id.lt_like);
        likeCountView = findViewById(R.id.tv_like_count);

        commentCountView = findViewById(R.id.tv_comment_count);

        replyContainer = findViewById(R.id.ll_reply_container);
        officialReplyContainer = findViewById(R.id.ll_official_reply_container);
        reply1View = findViewById(R.id.tv_reply_1);
        reply2View = findViewById(R.id.tv_reply_2);
        officialReply1View = findViewById(R.id.tv_official_replay_1);
        officialReply2View = findViewById(R.id.tv_official_replay_2);

        allReplyView = findViewById(R.id.tv_all_reply);
        allReplyView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgLoader2.getTintedDrawable(getContext(), R.raw.ng_comment_title_more_icon, R.color.color_3a92f4), null);
        officialView = findViewById(R.id.tv_official);

        // The like animation plays once per like; bindData and LikeClickListener set its progress
        // directly for the static liked and unliked states.
        likeAnimView.loop(false);
        // Body text is limited to five lines; its expand state changes are reported to
        // ContentExpandListener, which picks the expand or collapse button.
        contentView.setMaxCollapsedLines(5, 5);
        contentView.setMaxLines(5);

        // Link movement lets the clickable name spans from buildUserName receive taps.
        reply1View.setMovementMethod(LinkMovementMethod.getInstance());
        reply2View.setMovementMethod(LinkMovementMethod.getInstance());
        officialReply1View.setMovementMethod(LinkMovementMethod.getInstance());
        officialReply2View.setMovementMethod(LinkMovementMethod.getInstance());

        contentView.expandStateChangeListener = new ContentExpandListener(this);
        contentView.setOnLongClickListener(new CommentLongClickListener(this));

        // One detail listener serves both the whole item and the body text, so tapping either
        // opens the detail page.
        clickListener = new CommentDetailClickListener(this);
        expandView.setOnClickListener(new ExpandClickListener(this));
        collapseView.setOnClickListener(new CollapseClickListener(this));

        setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);
        likeCountView.setOnClickListener(new LikeClickListener(this));

        deleteView.setOnClickListener(new DeleteClickListener(this));

        UserInfoClickListener userInfoClickListener = new UserInfoClickListener(this);
        avatarView.setOnClickListener(userInfoClickListener);
        userNameView.setOnClickListener(userInfoClickListener);

        commentCountView.setOnClickListener(new CommentCountClickListener(this));

        // Each reply line also gets a touch listener that holds the detail listener, alongside the
        // link movement set above.
        reply1View.setOnTouchListener(new ClickableSpanTouchListener(clickListener));
        reply2View.setOnTouchListener(new ClickableSpanTouchListener(clickListener));
        officialReply1View.setOnTouchListener(new ClickableSpanTouchListener(clickListener));
        officialReply2View.setOnTouchListener(new ClickableSpanTouchListener(clickListener));
    }

    /**
     * Binds an entry to all views. A null entry is stored and returns at once without clearing the
     * views, so they keep the previous content while the listeners' entry checks make most clicks
     * do nothing.
     */
    public final void bindData(CommentEntry entry) {
        this.entry = entry;
        if (this.entry == null) {
            return;
        }
        UserSimpleInfo userSimpleInfo = this.entry.userSimpleInfo;

        if (userSimpleInfo != null) {
            avatarView.setImageURL(userSimpleInfo.logoUrl);
            userNameView.setText(userSimpleInfo.name);
            // Only the logged-in author sees the my-comment label and, when canShowDelete allows,
            // the delete button; the author is matched by ucid against the account's user id.
            if (AccountManager2.getInstance().isLogin() && (AccountManager2.getUserId() == userSimpleInfo.ucid)) {
                myCommentView.setVisibility(VISIBLE);
                deleteView.setVisibility(this.entry.canShowDelete ? VISIBLE : GONE);
                // Widens the delete button's touch area by 10 dp, converted to pixels for this
                // screen.
                int padding = CommonUtil.dpToPx(getContext(), 10f);
                cn.brivovia.library.uilib.generic.base.UiUtil.expandTouchArea(deleteView, padding, padding, 0, 0);
            } else {
                myCommentView.setVisibility(GONE);
                deleteView.setVisibility(GONE);
            }

            // A member with status 1 gets a red name and the grade icon on its left; any other
            // status, or no member info, resets to grey with no icon, undoing a previous bind.
            if (userSimpleInfo.memberInfo != null) {
                if (userSimpleInfo.memberInfo.status == 1) {
                    userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f34c48));
                    userNameView.setCompoundDrawablesWithIntrinsicBounds(MemberHelper.getGradeIconRes(userSimpleInfo.memberInfo.grade), 0, 0, 0);
                } else {
                    userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                    userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Only the first honor is shown; certificateType 1 and 2 pick an icon, and any other
            // type leaves id 0, which clears the icon.
            if (userSimpleInfo.honorInfos != null && userSimpleInfo.honorInfos.size() > 0) {
                honorView.setVisibility(VISIBLE);
                HonourInfo honourInfo = userSimpleInfo.honorInfos.get(0);
                honorView.setText(honourInfo.honorTitle);
                int honorIcon = 0;
                if (honourInfo.certificateType == 1) {
                    honorIcon = R.drawable.honor_appreciate;
                } else if (honourInfo.certificateType == 2) {
                    honorIcon = R.drawable.honor_b_client;
                }
                honorView.setCompoundDrawablesWithIntrinsicBounds(honorIcon, 0, 0, 0);
            } else {
                honorView.setVisibility(GONE);
            }
        } else {
            // Without user info the header is reset explicitly, since a reused view may still show
            // the previous entry's author.
            avatarView.setImageURL("");
            userNameView.setText("");
            userNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            myCommentView.setVisibility(GONE);
            deleteView.setVisibility(GONE);
            honorView.setVisibility(GONE);
        }

        // Official comments drop the reply box's light grey background.
        if (this.entry.isOfficial == 1) {
            officialView.setVisibility(VISIBLE);
            replyContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            officialView.setVisibility(GONE);
            replyContainer.setBackgroundColor(0xfff8f8f8);
        }

        // A score of 0 or below hides the rating bar.
        if (this.entry.score > 0) {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(this.entry.score);
        } else {
            ratingBar.setVisibility(GONE);
        }

        // Bought takes precedence over played time; with neither, the line is hidden.
        if (this.entry.isBought) {
            gameTimeView.setVisibility(VISIBLE);
            gameTimeView.setText(getContext().getResources().getString(R.string.text_bought));
        } else if (!TextUtils.isEmpty(this.entry.playedTimeDesc)) {
            gameTimeView.setVisibility(VISIBLE);
            gameTimeView.setText(getContext().getResources().getString(R.string.personal_game_play_time_simple, this.entry.playedTimeDesc));
        } else {
            gameTimeView.setVisibility(GONE);
        }

        if (this.entry.isRecommend == 1) {
            tagView.setVisibility(VISIBLE);
            tagView.setImageURL(ImageScheme.DRAWABLE.wrap("2130838143"));
        } else {
            // Clearing the image URL keeps a reused view from holding the last recommended tag.
            tagView.setVisibility(GONE);
            tagView.setImageURL(null);
        }

        // The expand state is reset before the new text is set, then setExpanded applies this
        // entry's own stored isExpand.
        contentView.expandState = 0;
        contentView.setText(this.entry.comment);
        contentView.setExpanded(this.entry.isExpand);
        timeView.setText(DateUtils.formatTime(this.entry.createTime, -1));
        // Zero replies show the generic reply label instead of a count.
        if (this.entry.replyCount > 0) {
            commentCountView.setText(String.valueOf(this.entry.replyCount));
        } else {
            commentCountView.setText(getContext().getResources().getString(R.string.reply));
        }

        // A running like animation is cancelled first, otherwise it could play on past the
        // progress set for the new entry.
        if (likeAnimView.isAnimating()) {
            likeAnimView.cancelAnimation();
        }
        if (this.entry.hasSupported) {
            likeAnimView.setProgress(1.0f);
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f67b29));
        } else {
            likeAnimView.setProgress(0.0f);
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
        updateLikeCount(this.entry);

        CommentEntry commentEntry = this.entry;
        // Only the first two replies are examined: hasOfficial stays true only if every examined
        // reply has isOfficial 1, and hasNormal only if every one has 0. Example: [official,
        // normal] makes both false, so the mixed branch puts reply 0 in the official box and reply
        // 1 in the normal box.
        if (commentEntry.replyInfo != null && commentEntry.replyInfo.replyEntryList.size() > 0) {
            boolean hasOfficial = commentEntry.replyInfo.replyEntryList.get(0).isOfficial == 1;
            boolean hasNormal = commentEntry.replyInfo.replyEntryList.get(0).isOfficial == 0;
            if (commentEntry.replyInfo.replyEntryList.size() > 1) {
                hasOfficial = hasOfficial && commentEntry.replyInfo.replyEntryList.get(1).isOfficial == 1;
                hasNormal = hasNormal && commentEntry.replyInfo.replyEntryList.get(1).isOfficial == 0;
            }
            // All-official: both replies go to the official box and the normal box is hidden.
            if (hasOfficial) {
                officialReplyContainer.setVisibility(VISIBLE);
                replyContainer.setVisibility(GONE);
                officialReply1View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(0)));
                if (commentEntry.replyInfo.replyEntryList.size() > 1) {
                    officialReply2View.setVisibility(VISIBLE);
                    officialReply2View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(1)));
                } else {
                    officialReply2View.setVisibility(GONE);
                }
                reply1View.setVisibility(GONE);
                reply2View.setVisibility(GONE);
            } else if (hasNormal) {
                replyContainer.setVisibility(VISIBLE);
                officialReplyContainer.setVisibility(GONE);
                reply1View.setVisibility(VISIBLE);
                reply1View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(0)));
                if (commentEntry.replyInfo.replyEntryList.size() > 1) {
                    reply2View.setVisibility(VISIBLE);
                    reply2View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(1)));
                } else {
                    reply2View.setVisibility(GONE);
                }
            } else {
                officialReplyContainer.setVisibility(VISIBLE);
                replyContainer.setVisibility(VISIBLE);
                officialReply1View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(0)));
                officialReply2View.setVisibility(GONE);
                reply1View.setVisibility(VISIBLE);
                reply1View.setText(buildReplyText(commentEntry.replyInfo.replyEntryList.get(1)));
                reply2View.setVisibility(GONE);
            }

            // More than two replies adds an all-replies row with the full count, and the normal
            // reply box is made visible even in the all-official case.
            if (this.entry.replyCount > 2) {
                allReplyView.setVisibility(VISIBLE);
                allReplyView.setText(getContext().getResources().getString(R.string.text_comment_all_reply, this.entry.replyCount));
                replyContainer.setVisibility(VISIBLE);
            } else {
                allReplyView.setVisibility(GONE);
            }
        } else {
            // Without replies both boxes are hidden.
            replyContainer.setVisibility(GONE);
            officialReplyContainer.setVisibility(GONE);
        }
    }

    /**
     * Shows supportCount when it is positive, otherwise the like label, also for a null entry;
     * LikeClickListener calls it after changing the count.
     */
    final void updateLikeCount(CommentEntry entry) {
        if (entry != null && entry.supportCount > 0) {
            likeCountView.setText(String.valueOf(entry.supportCount));
        } else {
            likeCountView.setText(getContext().getResources().getString(R.string.txt_like));
        }
    }

    /**
     * Builds a reply line: the bold author name, then, when there is a target user, the text 回复
     * and the target's name, then a full-width colon and the comment. Example: author A replying
     * to B with hi gives A回复B：hi; without a target it is A：hi. A null reply gives an empty string.
     */
    private CharSequence buildReplyText(ReplyEntry entry) {
        if (entry == null) {
            return "";
        } else {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (entry.userSimpleInfo != null) {
                sb.append(buildUserName(entry.userSimpleInfo, true));
            }
            if (entry.targetUserInfo != null) {
                sb.append("回复");
                sb.append(buildUserName(entry.targetUserInfo, false));
            }
            sb.append("：").append(entry.comment);
            return sb;
        }
    }

    /**
     * Turns a user name into spannable text: bold over the whole name, plus, for a member with
     * status 1, red color and a grade badge in front. The whole result, badge included, is then
     * covered by a UserClickListener span whose color matches; isFirstReply decides whether a
     * space goes before the badge.
     */
    private CharSequence buildUserName(UserSimpleInfo userInfo, boolean isFirstReply) {
        boolean spannable = false;
        SpannableStringBuilder sb = new SpannableStringBuilder(userInfo.name);
        int start = 0, end = sb.length();
        if (ViewUtils.isRangeValid(start, end, sb.length())) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommentMember member = userInfo.memberInfo;
            if (member != null && member.status == 1) {
                spannable = true;
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_f34c48)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // the placeholder text is covered by the member grade badge
                sb.insert(0, (isFirstReply ? "" : " ") + "[bitmap] ");
                Drawable drawable = DrawableUtils.getDrawable(getContext(), MemberHelper.getGradeIconRes(member.grade));
                // A drawable's bounds start empty, so they are set to its intrinsic size before it
                // goes into the span.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                AsImageSpan imageSpan = new AsImageSpan(drawable, 1, 0);
                // The badge span covers the eight characters of [bitmap] but not the trailing
                // space, which stays as a gap before the name. Example: for a target name the text
                // is ' [bitmap] Name', so start is 1 and end is 9.
                start = (isFirstReply ? 0 : 1);
                end = start + 8;
                if (ViewUtils.isRangeValid(start, end, sb.length())) {
                    sb.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // The range is recomputed because the insert lengthened the text, and the click span must
        // cover the badge too.
        start = 0;
        end = sb.length();
        if (ViewUtils.isRangeValid(start, end, sb.length())) {
            sb.setSpan(new UserClickListener(this, ContextCompat.getColor(getContext(), spannable ? R.color.color_f34c48 : R.color.color_666666), userInfo), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Records the show stat once per entry: the flag lives on the entry, so reattaching the view
     * or rebinding the same entry does not record it again. It only fires if an entry is bound
     * when the view attaches.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (entry != null && !entry.hasStatShow) {
            StatAggregator.getInstance().recordThreeFields("btn_scorecommentshow", entry.a1, String.valueOf(entry.gameId));
            entry.hasStatShow = true;
        }
    }
}
