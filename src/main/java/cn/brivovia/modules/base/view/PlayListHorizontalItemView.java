/*
 * Shows one play-list entry as a horizontal row: icon, title, author avatar, author name, honour
 * title and badge, plus a like count whose number is coloured. The constructor inflates the
 * layout, keeps references to its child views, prepares image options with a flat colour
 * placeholder and attaches a heart icon to the like count. bindItem fills those views from a
 * PlayListGameListItem, and each branch sets visibility for the views it controls, so a reused row
 * shows no leftover state. A null item leaves every view as it was.
 */
package cn.brivovia.modules.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.elravo.svg.SvgLoader2;
import cn.brivovia.modules.base.pojo.KolUserInfo;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

public class PlayListHorizontalItemView extends LinearLayout {

    private RTRoundImageView logoView;
    private NGImageView userLogoView;
    private TextView titleView;
    private TextView likeCountView;
    private TextView userNameView;
    private TextView userTitleView;
    private ImageView honorView;

    /**
     * Shared by every icon load; the same colour shows while loading, for an empty URL and after a
     * failure.
     */
    private DisplayOptions imageOptions;
    private PlayListGameListItem item;

    public PlayListHorizontalItemView(Context context) {
        this(context, null);
    }

    public PlayListHorizontalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListHorizontalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_play_list_horizontal_item, this, true);

        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.emptyImageRes = R.color.color_f5f5f5;
        options.failImageRes = R.color.color_f5f5f5;
        options.loadingImageRes = R.color.color_f5f5f5;
        imageOptions = options;

        logoView = (RTRoundImageView) findViewById(R.id.iv_logo);
        userLogoView = (NGImageView) findViewById(R.id.iv_user_logo);
        titleView = (TextView) findViewById(R.id.tv_title);
        likeCountView = (TextView) findViewById(R.id.tv_like_count);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userTitleView = (TextView) findViewById(R.id.tv_user_title);
        honorView = (ImageView) findViewById(R.id.author_honor);

        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given a
        // size_10 square before it is attached.
        int aSize = getContext().getResources().getDimensionPixelSize(R.dimen.size_10);
        Drawable likeGrawable = SvgLoader2.getDrawable(R.raw.ng_comment_detailpage_likes_icon);
        likeGrawable.setBounds(0, 0, aSize, aSize);
        likeCountView.setCompoundDrawables(likeGrawable, null, null, null);
    }

    public final void bindItem(PlayListGameListItem item) {
        this.item = item;
        // Null-safe chain: any missing link gives a null userSimpleInfo, which hides the author
        // area below.
        KolUserInfo kolUserInfo = item == null ? null : item.kolUserInfo;
        UserSimpleInfo userSimpleInfo = kolUserInfo == null ? null : kolUserInfo.getUserSimpleInfo();

        if (item != null) {
            titleView.setText(item.name);
            logoView.loadImage(item.iconUrl, imageOptions);
            // An empty URL is passed instead of null when there is no author.
            String userLogoUrl = userSimpleInfo == null ? "" : userSimpleInfo.logoUrl;
            userLogoView.setImageURL(userLogoUrl);

            if (userSimpleInfo == null) {
                // INVISIBLE rather than GONE keeps the author area's space, so the row's layout
                // does not shift between items.
                userLogoView.setVisibility(INVISIBLE);
                userNameView.setVisibility(INVISIBLE);
                userTitleView.setVisibility(INVISIBLE);
                honorView.setVisibility(INVISIBLE);
            } else {
                // All four views are shown first; the honour checks below may hide the title and
                // badge again.
                userLogoView.setVisibility(VISIBLE);
                userNameView.setVisibility(VISIBLE);
                userTitleView.setVisibility(VISIBLE);
                honorView.setVisibility(VISIBLE);

                userNameView.setText(userSimpleInfo.name);

                HonourInfo honourInfo = null;
                // Only the first honour in the list is displayed.
                if (userSimpleInfo.honorInfos != null && userSimpleInfo.honorInfos.size() > 0) {
                    honourInfo = userSimpleInfo.honorInfos.get(0);
                }
                if (honourInfo == null) {
                    // With no honour, the name's minimum width drops to 0 and only the name stays
                    // visible.
                    userNameView.setMinWidth(0);
                    userTitleView.setVisibility(GONE);
                    honorView.setVisibility(GONE);
                } else {
                    // With an honour, the name is capped at 8 ems to leave room for the title and
                    // badge.
                    userNameView.setMaxEms(8);
                    userTitleView.setText(honourInfo.honorTitle);
                    // 设置荣誉
                    int honorResouceId = 0;
                    // certificateType 1 or 2 picks a badge. Any other value leaves 0, which hides
                    // the badge while the honour title stays visible.
                    if (honourInfo.certificateType == 1) {
                        honorResouceId = R.drawable.honor_appreciate;
                    } else if (honourInfo.certificateType == 2) {
                        honorResouceId = R.drawable.honor_b_client;
                    }

                    if (honorResouceId == 0) {
                        honorView.setVisibility(GONE);
                    } else {
                        honorView.setImageResource(honorResouceId);
                    }
                }
            }

            // The count goes through CommonUtil.formatCount into the txt_want_play text, and the
            // same formatted string is passed to apply, so only the number gets the orange colour.
            if (item.likeCount > 0) {
                String likeCountStr = CommonUtil.formatCount(item.likeCount);
                String text = getContext().getString(R.string.txt_want_play, likeCountStr);
                SpanBuilder linkBuilder = new SpanBuilder(getContext(), text);
                linkBuilder.setTextColorRes(R.color.color_f67B29).apply(likeCountStr);
                likeCountView.setText(linkBuilder.text);
                likeCountView.setVisibility(VISIBLE);
            } else {
                // A zero or negative count hides the like row entirely.
                likeCountView.setVisibility(GONE);
            }
        }
    }
}
