/*
 * Shows a game's forum threads as a card: a title, a clickable thread count, and one ThemeItemView
 * per thread with divider views between rows. initViews must run before bindData, because it reads
 * item.data as GameThreads, stores that model and builds the rows. Later calls to initViews return
 * early because itemViews is no longer empty. bindData then fills the prebuilt rows by index from
 * the same threads list, sets the visibility of author, honour, summary and counter parts, and
 * records a show event for each thread. The row count is fixed when the rows are built, so the
 * threads list must not grow afterwards.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.ForumLogoClickListener;
import cn.brivovia.gamemanager.game.gamedetail.ThemeClickListener;
import cn.brivovia.gamemanager.game.gamedetail.ThemeItemView;
import cn.brivovia.gamemanager.game.gamedetail.model.GameThreads;
import cn.brivovia.gamemanager.home.usercenter.member.MemberHelper;
import cn.brivovia.library.emoticon.emotion.EmotionParser;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.behavior.StatEvent;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.DateUtils;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.forum.helper.ForumHelper;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class ForumThreadsViewHolder extends BaseGameViewHolder {
    /**
     * Holds one row per thread, in list order; a non-empty list is what marks the rows as already
     * built.
     */
    private List<ThemeItemView> itemViews = new ArrayList<ThemeItemView>();
    private TextView titleView, threadsCountView;
    /**
     * Set only by initViews; bindData draws nothing while it is null.
     */
    private GameThreads gameThreads;
    private int dividerColor;
    private LinearLayout.LayoutParams dividerParams;
    private LinearLayout.LayoutParams itemParams;

    public ForumThreadsViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView) findView(R.id.tvTitle);
        this.threadsCountView = (TextView) findView(R.id.tvThreadsCount);
        // The divider color and both layout params are resolved once here and shared by every row
        // and divider this holder adds.
        dividerColor = context.getResources().getColor(R.color.color_ebebeb);
        // Each divider is full width and size_05 tall.
        dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.size_05));
        itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The count text also works as a "more" link that asks the framework to switch to the
        // forum tab.
        threadsCountView.setOnClickListener(new ThreadsMoreClickListener(this));

    }

    /**
     * 添加帖子</br>
     * 仅在数据为GameThreads且尚未添加时，把帖子控件添加到容器中
     */
    @Override
    public final void initViews() {
        // Guard so that binding again does not add a second set of rows to the container.
        if (itemViews.size() > 0) {
            return;
        }
        // Data that is not GameThreads builds no rows and leaves gameThreads as it was.
        if (item != null && item.data != null && item.data instanceof GameThreads) {
            gameThreads = (GameThreads) item.data;
        } else {
            return;
        }
        // A null threads list builds nothing, and because itemViews stays empty, the next
        // initViews call tries again.
        if (gameThreads.threads != null) {
            int size = gameThreads.threads.size();
            // With 3 threads this adds row, divider, row, divider, row: 5 children in all.
            for (int i = 0; i < size; i++) {
                final ThemeItemView itemView = new ThemeItemView(context);
                // bindData later replaces this listener with a ThemeClickListener on every row
                // whose thread is non-null, since a view keeps only one click listener.
                itemView.setOnClickListener(new ThreadItemClickListener(this));
                itemViews.add(itemView);
                ((LinearLayout) container).addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, itemParams);
                // 除去最后一个，其余的都添加分割线
                if (i != size - 1) {
                    // A divider is a plain view whose background color fills the size_05 height.
                    View v = new View(context);
                    v.setBackgroundColor(dividerColor);
                    ((LinearLayout) container).addView(v, ViewGroup.LayoutParams.MATCH_PARENT, dividerParams);
                }
            }
        }
    }

    @Override
    public final void bindData() {
        // Stays null until initViews has accepted GameThreads data.
        if (gameThreads != null) {
            titleView.setText(R.string.forum);
            // The formatted count is inserted into an HTML string resource, so the result is
            // parsed with Html.fromHtml.
            threadsCountView.setText(Html.fromHtml(itemView.getContext().getString(R.string.txt_game_detail_threads_count, CommonUtil.formatCount(gameThreads.threadCnt))));
            UrlList urls = gameThreads.urls;
            ArrayList<Theme> threads = gameThreads.threads;
            // Rows are matched to threads by index, so threads must not be longer than itemViews.
            for (int i = 0; threads != null && i < threads.size(); i++) {
                Theme themem = threads.get(i);
                ThemeItemView themeView = this.itemViews.get(i);
                // The avatar URL is the prefix from urls plus the author id; with no urls, only
                // the author id is used.
                String avatarPrefix = (urls != null) ? urls.avatar : "";
                // A null entry leaves its row's content as it was, but the row still gets stat
                // info below.
                if (themem != null) {
                    themeView.theme = themem;
                    // The subject prefix from ForumHelper is prepended, and the combined string is
                    // parsed as HTML.
                    themeView.titleText.setText(Html.fromHtml(ForumHelper.getSubjectPrefix(themem) + themem.subject));
                    themeView.logoImage.loadImage(avatarPrefix + themem.authorId, themeView.avatarDisplayOptions);
                    // An empty author name keeps whatever name text the row already shows.
                    if (!TextUtils.isEmpty(themem.authorName)) {
                        themeView.authorName.setText(themem.authorName.trim());
                    }
                    // vipLevel 0 gives the normal color and no badge; any other level shows a
                    // clickable grade icon for that level.
                    if (themem.vipLevel == 0) {
                        themeView.authorName.setTextColor(themeView.resources.getColor(R.color.forum_list_normal_author_color));
                        themeView.memberImage.setVisibility(View.GONE);
                    } else {
                        themeView.authorName.setTextColor(themeView.resources.getColor(R.color.forum_list_member_author_color));
                        themeView.memberImage.setVisibility(View.VISIBLE);
                        themeView.memberImage.setImageResource(MemberHelper.getGradeIconRes(themem.vipLevel));
                        themeView.memberImage.setOnClickListener(new ForumLogoClickListener(themeView));
                    }
                    // Only the first honour entry is shown. Certificate type 1 or 2 picks an icon;
                    // any other type shows the title with resource 0, meaning no icon.
                    if (themem.honourInfos != null && !themem.honourInfos.isEmpty()) {
                        HonourInfo honourInfo = themem.honourInfos.get(0);
                        if (honourInfo != null) {
                            themeView.authorHonor.setText(honourInfo.honorTitle);
                            int honourIcon = honourInfo.certificateType == 1 ? R.drawable.honor_appreciate
                                    : honourInfo.certificateType == 2 ? R.drawable.honor_b_client : 0;
                            themeView.authorHonor.setCompoundDrawablesWithIntrinsicBounds(honourIcon, 0, 0, 0);
                            themeView.authorHonor.setVisibility(View.VISIBLE);
                        } else {
                            themeView.authorHonor.setVisibility(View.GONE);
                        }
                    } else {
                        themeView.authorHonor.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(themem.authorTitle)) {
                        themeView.authorJob.setVisibility(View.VISIBLE);
                        themeView.authorJob.setText(themem.authorTitle);
                    } else {
                        themeView.authorJob.setVisibility(View.GONE);
                    }
                    // dateline is a string parsed to an int; a non-numeric value is logged and
                    // leaves the previous time text.
                    try {
                        themeView.timeText.setText(DateUtils.formatTime(Integer.valueOf(themem.dateline).intValue(),
                                themem.nowTime));
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                    if (!TextUtils.isEmpty(themem.summary)) {
                        themeView.contentText.setVisibility(View.VISIBLE);
                        // Spaces are removed from the summary before emoticon parsing.
                        themeView.contentText.setText(EmotionParser.parse(themeView.getContext(), themeView.contentText,
                                themem.summary.replaceAll(" ", "")));
                    } else {
                        themeView.contentText.setVisibility(View.GONE);
                    }
                    // Each counter hides at 0 and shows the 9999-plus string above 9999: 12000
                    // replies shows the plus string, while 42 shows "42".
                    if (themem.replies == 0) {
                        themeView.commentText.setVisibility(View.GONE);
                    } else {
                        themeView.commentText.setVisibility(View.VISIBLE);
                        themeView.commentText.setText(themem.replies > 9999 ? themeView.resources.getString(R.string.forum_view_9999_plus)
                                : "" + themem.replies);
                    }
                    if (themem.views == 0) {
                        themeView.bodyText.setVisibility(View.GONE);
                    } else {
                        themeView.bodyText.setVisibility(View.VISIBLE);
                        themeView.bodyText.setText(themem.views > 9999 ? themeView.resources.getString(R.string.forum_view_9999_plus)
                                : "" + themem.views);
                    }
                    if (themem.likes == 0) {
                        themeView.upvotesText.setVisibility(View.GONE);
                    } else {
                        themeView.upvotesText.setVisibility(View.VISIBLE);
                        themeView.upvotesText.setText(themem.likes > 9999 ? themeView.resources.getString(R.string.forum_view_9999_plus)
                                : "" + themem.likes);
                    }
                    // The whole button bar hides only when all three counters are zero.
                    if (themem.replies == 0 && themem.views == 0 && themem.likes == 0) {
                        themeView.buttonLayout.setVisibility(View.GONE);
                    } else {
                        themeView.buttonLayout.setVisibility(View.VISIBLE);
                    }
                    TextUtils.isEmpty(themem.boardName);
                    // The from text, split line and reply area stay hidden in this card, whatever
                    // the thread holds.
                    themeView.fromText.setVisibility(View.GONE);
                    themeView.splitLine.setVisibility(View.GONE);
                    themeView.bindImages(themem);
                    themeView.bindTheme(themem);
                    themeView.replyLayout.setVisibility(View.GONE);
                    // Title and summary colors are set again on every bind.
                    themeView.titleText.setTextColor(themeView.getResources().getColor(R.color.color_333333));
                    themeView.contentText.setTextColor(themeView.getResources().getColor(R.color.color_666666));
                    themeView.setOnClickListener(new ThemeClickListener(themeView));
                }

                // Stat info is attached to every row, whether or not its thread is null; adPosId
                // is the zero-based row index.
                StatInfo statinfo = new StatInfo();
                statinfo.from = "yxzq_xq";
                statinfo.adPosId = String.valueOf(i);
                this.itemViews.get(i).statInfo = statinfo;
                // One show event is recorded for every non-null thread on every bind.
                if (themem != null) {
                    // The event carries the thread id, board id, page column and zero-based
                    // position.
                    StatEvent event = new StatEvent.Builder("tz_show").put("tzid", String.valueOf(themem.tid)).put("bkid", String.valueOf(themem.fid)).put("pag_col", "yxzq_xq").put("pos", String.valueOf(i)).build();
                    StatAggregator.getInstance().recordEvent(event);
                }
            }
        }

    }
}
