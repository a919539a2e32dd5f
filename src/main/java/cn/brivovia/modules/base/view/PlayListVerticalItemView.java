/*
 * Shows one play-list entry as a vertical card: a banner, a title, a white like count with a text
 * shadow, and the author's avatar, name and honour badge. The constructor inflates the layout,
 * finds the child views, styles the like count and sets the banner image options. bindItem then
 * fills the views from a PlayListGameListItem. Unlike the horizontal row, the author views are not
 * hidden or reset when author data is missing, so a reused card keeps the author from its previous
 * binding.
 */
package cn.brivovia.modules.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public class PlayListVerticalItemView extends LinearLayout {

    private NGImageView bannerView;
    private TextView titleView;
    private TextView wantPlayView;
    private NGImageView avatarView;
    private TextView nameView;
    private ImageView honorView;

    private DisplayOptions imageOptions;

    public PlayListVerticalItemView(Context context) {
        this(context, null);
    }

    public PlayListVerticalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListVerticalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_play_list_vertical_item, this, true);

        bannerView = (NGImageView) findViewById(R.id.iv_banner);
        titleView = (TextView) findViewById(R.id.tv_title);
        wantPlayView = (TextView) findViewById(R.id.tv_want_play);
        // Shadow with radius size_1_5, no horizontal offset, vertical offset size_2 and colour
        // shadow_30.
        wantPlayView.setShadowLayer(getContext().getResources().getDimension(R.dimen.size_1_5), 0, getContext().getResources().getDimension(R.dimen.size_2), getContext().getResources().getColor(R.color.shadow_30));
        avatarView = (NGImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        honorView = (ImageView) findViewById(R.id.iv_honor);

        int aSize = getContext().getResources().getDimensionPixelSize(R.dimen.size_10);
        // The heart is tinted white to match the text, and its bounds are set because
        // setCompoundDrawables draws with them.
        Drawable likeDrawable = SvgLoader2.getTintedDrawable(getContext(), R.raw.ng_comment_detailpage_likes_icon, R.color.white);
        likeDrawable.setBounds(0, 0, aSize, aSize);
        wantPlayView.setCompoundDrawables(likeDrawable, null, null, null);

        // The same corner placeholder drawable is shown for loading, empty and failed banners.
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.emptyImageRes = R.drawable.corner_index_default_image;
        options.failImageRes = R.drawable.corner_index_default_image;
        options.loadingImageRes = R.drawable.corner_index_default_image;
        imageOptions = options;
    }

    public final void bindItem(PlayListGameListItem item) {
        if (item != null) {
            // Loads mediumBannerUrl, where the horizontal row loads the icon URL.
            bannerView.loadImage(item.mediumBannerUrl, imageOptions);
            titleView.setText(item.name);
            // A zero or negative count hides the like text; otherwise the formatted count is
            // placed in txt_want_play without extra colouring.
            if (item.likeCount > 0) {
                wantPlayView.setText(getContext().getString(R.string.txt_want_play, CommonUtil.formatCount(item.likeCount)));
                wantPlayView.setVisibility(VISIBLE);
            } else {
                wantPlayView.setVisibility(GONE);
            }

            // When there is no author data, the avatar, name and badge keep whatever an earlier
            // bind put there.
            if (item.kolUserInfo != null && item.kolUserInfo.getUserSimpleInfo() != null) {
                UserSimpleInfo userSimpleInfo = item.kolUserInfo.getUserSimpleInfo();
                if (userSimpleInfo != null) {
                    avatarView.setImageURL(userSimpleInfo.logoUrl);
                    nameView.setText(userSimpleInfo.name);
                    // A null or empty honour list hides the badge.
                    if (userSimpleInfo.honorInfos == null || userSimpleInfo.honorInfos.isEmpty()) {
                        honorView.setVisibility(View.GONE);
                    } else {
                        HonourInfo honourInfo = userSimpleInfo.honorInfos.get(0);
                        if (honourInfo != null) {
                            int honorResource = 0;
                            // Type 1 or 2 picks a badge. Any other type passes 0 to
                            // setImageResource, and the badge view stays visible with no image.
                            if (honourInfo.certificateType == 1) {
                                honorResource = R.drawable.honor_appreciate;
                            } else if (honourInfo.certificateType == 2) {
                                honorResource = R.drawable.honor_b_client;
                            }
                            honorView.setImageResource(honorResource);
                            honorView.setVisibility(View.VISIBLE);
                        } else {
                            honorView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
