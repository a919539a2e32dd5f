/*
 * A forum list item that renders one Theme (author row, texts, up to three preview pictures and a
 * vote block) and routes clicks to a theme detail page, a web page or the author's home, logging
 * stat events on the way. The constructor inflates the layout, caches the child views and
 * registers the item itself as their click listener. Callers assign the public theme and statInfo
 * fields, then call bindTheme for the vote section and bindImages for the pictures. Clicks from
 * onClick and from ThemeClickListener go through openTheme, which picks a native fragment or a web
 * fragment, followed by reportReadClick. ThemeImageListener is attached to every picture load.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.imageloader.options.ScaleMode;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.modules.forum.helper.ThemeHelper;
import cn.brivovia.modules.forum.model.ThemeTypes;
import cn.brivovia.modules.forum.model.pojo.Image;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;
import cn.brivovia.modules.forum.page.ForumFragmentNames;
import cn.brivovia.modules.forum.view.widget.VoteWidget;
import cn.brivovia.modules.userhome.UserHomeLauncher;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ThemeItemView extends FrameLayout implements View.OnClickListener {
    /**
     * Cached in the constructor and used for dimension, string and color lookups.
     */
    public Resources resources;
    private String imageReplacementTag = "imageReplacement123";
    private UrlList urlList = new UrlList();
    private boolean hasForum = true;
    /**
     * Caller-supplied stat context: from is passed to openTheme as the position id and reported as
     * pag_col; extra replaces the forum id as bkid when non-empty; adPosId is reported as pos.
     */
    public StatInfo statInfo = new StatInfo();

    /**
     * The three VoteWidgets in the order added in the constructor; bindTheme addresses them by
     * index 0 to 2.
     */
    private List<VoteWidget> votes = new ArrayList();
    /**
     * Two vote dividers; index 1 is the one bindTheme ties to the third option.
     */
    private List<View> dividers = new ArrayList();

    /**
     * One listener serves every picture load and switches each loaded image to CENTER_CROP.
     */
    ImageLoadListener imageListener = new ThemeImageListener(this);
    /**
     * Must be assigned by the caller before any click, because the handlers read theme.tid, fid
     * and authorId without a null check.
     */
    public Theme theme;

    public NGImageView logoImage;
    public TextView authorName;
    public TextView authorJob;
    public NGImageView memberImage;
    public NGTextView authorHonor;
    public TextView timeText;
    public TextView titleText;
    public JellyBeanSpanFixTextView contentText;
    private TextView picsAmountText;
    public JellyBeanSpanFixTextView commentText;
    public LinearLayout replyLayout;
    private JellyBeanSpanFixTextView replyText1;
    private JellyBeanSpanFixTextView replyText2;
    private RelativeLayout picLayout;
    private NGImageView firstPic;
    private NGImageView secondPic;
    private NGImageView thirdPic;
    private LinearLayout picsLayout;
    public JellyBeanSpanFixTextView upvotesText;
    public LinearLayout buttonLayout;
    public JellyBeanSpanFixTextView bodyText;
    public TextView fromText;
    public View splitLine;

    private TextView voteStateText;
    private LinearLayout voteLayout;
    private TextView viewAllText;

    /**
     * Pixel sizes read once from dimension resources: small squares for three or more images,
     * medium squares for two, and a wide box for a single image.
     */
    private int smallPicSize;
    private int mediumPicSize;
    private int widePicWidth;
    private int widePicHeight;

    private DisplayOptions imageDisplayOptions;
    public DisplayOptions avatarDisplayOptions;

    /**
     * Inflates theme_item_view with this item as the attached parent, so the inflated views become
     * its children, then caches them, wires the clicks and builds the two image option sets.
     */
    public ThemeItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.theme_item_view, this, true);

        resources = getResources();
        logoImage = (NGImageView) view.findViewById(R.id.forum_native_theme_image_logo);
        authorName = (TextView) view.findViewById(R.id.author_name);
        authorJob = (TextView) view.findViewById(R.id.author_job);
        memberImage = (NGImageView) view.findViewById(R.id.img_member);
        authorHonor = (NGTextView) view.findViewById(R.id.author_honor);
        timeText = (TextView) view.findViewById(R.id.forum_native_theme_text_time);
        titleText = (TextView) view.findViewById(R.id.forum_native_theme_text_title);

        contentText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_content);

        picsAmountText = (TextView) view.findViewById(R.id.forum_native_theme_text_pics_amount);
        commentText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_comment);
        replyLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_layout_reply);
        replyText1 = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_reply_item_text_all_1);
        replyText2 = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_reply_item_text_all_2);
        
        picLayout = (RelativeLayout) view.findViewById(R.id.forum_native_theme_pic_layout);
        firstPic = (NGImageView) view.findViewById(R.id.pic1);
        secondPic = (NGImageView) view.findViewById(R.id.pic2);
        thirdPic = (NGImageView) view.findViewById(R.id.pic3);
        picsLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_layout_pics);
        
        upvotesText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_upvotes);
        buttonLayout = (LinearLayout) view.findViewById(R.id.forum_native_theme_btn_ly);
        bodyText = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_view);
        fromText = (TextView) view.findViewById(R.id.forum_native_theme_text_from);
        splitLine = view.findViewById(R.id.forum_native_theme_split_line);
        
        this.voteStateText = ((TextView) view.findViewById(R.id.iv_vote_state));
        this.voteLayout = ((LinearLayout) view.findViewById(R.id.ll_vote_item));
        this.viewAllText = ((TextView) view.findViewById(R.id.tv_view_all));
        
        // The order here fixes the indexes bindTheme uses: vote_view1 is index 0 and vote_view3 is
        // index 2.
        votes.add((VoteWidget) view.findViewById(R.id.vote_view1));
        votes.add((VoteWidget) view.findViewById(R.id.vote_view2));
        votes.add((VoteWidget) view.findViewById(R.id.vote_view3));
        
        dividers.add(view.findViewById(R.id.view_divider_1));
        dividers.add(view.findViewById(R.id.view_divider_2));

        // Nine child views share this item as their click listener, and onClick dispatches on
        // their ids.
        replyText1.setOnClickListener(this);
        replyText2.setOnClickListener(this);
        firstPic.setOnClickListener(this);
        secondPic.setOnClickListener(this);
        thirdPic.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        contentText.setOnClickListener(this);
        authorName.setOnClickListener(this);
        
        smallPicSize = resources.getDimensionPixelSize(R.dimen.size_105);
        mediumPicSize = resources.getDimensionPixelSize(R.dimen.size_160);
        widePicWidth = resources.getDimensionPixelSize(R.dimen.size_330);
        widePicHeight = resources.getDimensionPixelSize(R.dimen.size_185);

        // Picture options use the same default image while loading, for an empty source and on
        // failure, cache in memory and on disk, decode as ARGB_8888 and scale with IN_SAMPLE_INT.
        DisplayOptions builder = new DisplayOptions();
        builder.loadingImageRes = ImageOptionsFactory.defaultImage;
        builder.emptyImageRes = ImageOptionsFactory.defaultImage;
        builder.failImageRes = ImageOptionsFactory.defaultImage;

        builder.cacheInMemory = true;
        builder.cacheOnDisk = true;
        // bitmapConfig returns the options object, which then gets its scale mode before being
        // kept for bindImages.
        DisplayOptions optionsBuilder = builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        optionsBuilder.scaleType = ScaleMode.IN_SAMPLE_INT;
        this.imageDisplayOptions = optionsBuilder;
        
        // Passes user_default_avatar for all three placeholder slots; the field is public for
        // callers that load author images.
        this.avatarDisplayOptions = ImageOptionsFactory.createOptions(R.drawable.user_default_avatar, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
    }

    /**
     * Fills only the vote section from theme.voteDetail and does not store theme in the field.
     * When voteDetail or its option list is missing, both the vote block and its state label are
     * hidden.
     */
    public void bindTheme(Theme theme) {
        if ((theme.voteDetail == null) || (theme.voteDetail.voteInfos == null)) {
            this.voteLayout.setVisibility(View.GONE);
            this.voteStateText.setVisibility(View.GONE);
        } else {
            boolean hasVote = theme.voteDetail.hasVote;
            int voteTotal = theme.voteDetail.voteTotal;
            int size = theme.voteDetail.voteInfos.size();
            // An empty option list hides the block here; the state label is hidden further down
            // because size is not above 0.
            if (size == 0) {
                this.voteLayout.setVisibility(View.GONE);
            } else {
                this.voteLayout.setVisibility(View.VISIBLE);
                // Walks all three widgets: the first min(size, 3) get option data and the rest are
                // hidden. For example, size 2 shows widgets 0 and 1 and hides widget 2.
                for (int i = 0; i < 3; i++) {
                    VoteWidget widget;
                    if (i < size) {
                        widget = this.votes.get(i);
                        String option = theme.voteDetail.voteInfos.get(i).option;
                        // Share of the total as a fraction from 0 to 1; for example, 30 of 120
                        // gives 0.25. The 1.0F forces float division, so a voteTotal of 0 yields
                        // NaN or Infinity instead of throwing.
                        float percent = theme.voteDetail.voteInfos.get(i).voteNum * 1.0F / voteTotal;
                        boolean isMine = theme.voteDetail.voteInfos.get(i).isMine;

                        widget.setVisibility(View.VISIBLE);
                        widget.setOption(option);
                        // State 1 is used once the user has voted and state 4 before that.
                        if (hasVote) {
                            widget.setState(1);
                        } else {
                            widget.setState(4);
                        }
                        widget.setPercent(percent);
                        if (isMine) {
                            widget.setMineVisibility(View.VISIBLE);
                        } else {
                            widget.setMineVisibility(View.GONE);
                        }
                        // Requests a redraw so the new option text and percent are painted.
                        widget.postInvalidate();
                        if (i == 2) {
                            dividers.get(1).setVisibility(View.VISIBLE);
                        }
                    } else {
                        this.votes.get(i).setVisibility(View.GONE);
                        if (i == 2) {
                            dividers.get(1).setVisibility(View.GONE);
                        }
                    }
                }

                // Only three widgets exist, so a longer list shows its full count in the view-all
                // label; for example, 5 options show three widgets plus a label built with 5.
                if (size > 3) {
                    this.viewAllText.setVisibility(View.VISIBLE);
                    this.viewAllText.setText(getContext().getString(R.string.forum_list_check_all_vote, Integer.valueOf(size)));
                } else {
                    this.viewAllText.setVisibility(View.GONE);
                }

                // Runs after the loop and sets both dividers from hasVote alone, overriding the
                // per-option divider settings above: hidden once voted, shown otherwise.
                int dividerVisibility = hasVote ? View.GONE : View.VISIBLE;
                for (View v : this.dividers) {
                    v.setVisibility(dividerVisibility);
                }
            }

            if (size > 0) {
                this.voteStateText.setVisibility(View.VISIBLE);
                // endTime is in seconds and is scaled to milliseconds, and the long literal keeps
                // the product in long range. A past end time shows the ended label with the voted
                // background and color_666666; otherwise it shows the voting label, its background
                // and a fixed hex color.
                if (System.currentTimeMillis() > theme.voteDetail.endTime * 1000L) {
                    this.voteStateText.setText(this.resources.getString(R.string.forum_vote_end));
                    this.voteLayout.setBackgroundResource(R.drawable.vote_frame_bg_voted);
                    this.voteStateText.setTextColor(this.resources.getColor(R.color.color_666666));
                } else {
                    this.voteStateText.setText(this.resources.getString(R.string.forum_voteing));
                    this.voteLayout.setBackgroundResource(R.drawable.vote_frame_bg_voting);
                    this.voteStateText.setTextColor(Color.parseColor("#03AA8C"));
                }
            } else {
                this.voteStateText.setVisibility(View.GONE);
            }

            if (hasVote) {
                // Picks the last shown widget, since only three exist: size 2 gives index 1 and
                // size 5 gives index 2. That widget gets a 15dp bottom margin converted to pixels.
                int k = Math.min(size - 1, 2);
                VoteWidget lastWidget = this.votes.get(k);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lastWidget.getLayoutParams();
                layoutParams.bottomMargin = ((int)CommonUtil.dpToPx(getContext(), 15.0F));
                lastWidget.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Chooses one of three picture layouts from the number of images that pass a size filter,
     * loading each one with imageDisplayOptions and imageListener. A null image list hides both
     * picture containers.
     */
    public void bindImages(Theme theme) {
        if (theme.imageList == null) {
            picsLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
        } else {
            // Only images larger than a sixth of the screen width are shown, except size-less ones of a new post
            int minImageSize = CommonUtil.getScreenWidth(getContext()) / 6;
            ArrayList<Image> validImages = new ArrayList<Image>();
            Iterator<Image> iterator = theme.imageList.iterator();
            while (iterator.hasNext()) {
                Image image = iterator.next();
                // On a 1080-pixel-wide screen the threshold is 180. A 200x150 image is dropped
                // because one side is 180 or less, a 400x300 image is kept, and a 0x0 image is
                // kept only for a newly published theme.
                if (image.width <= minImageSize || image.height <= minImageSize) {
                    if (theme.isNewPublishedTheme && image.width == 0 && image.height == 0) {
                        validImages.add(image);
                    }
                } else {
                    validImages.add(image);
                }
            }

            // The layout follows the filtered count, not the raw list size.
            int imageCount = validImages.size();
            if (imageCount == 0) {
                picsLayout.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);
            } else if (imageCount == 1) {
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountText.setVisibility(View.GONE);

                firstPic.setVisibility(View.VISIBLE);
                firstPic.setScaleType(ScaleType.FIT_XY);
                // Prefers asurl and falls back to aurl when asurl is empty; every picture below
                // uses the same rule.
                firstPic.loadImage(!TextUtils.isEmpty(((Image)validImages.get(0)).asurl) ? ((Image)validImages.get(0)).asurl : ((Image)validImages.get(0)).aurl, imageDisplayOptions, imageListener);
                // Layout params are changed in place, so the view takes this branch's size, here
                // the wide box.
                firstPic.getLayoutParams().width = widePicWidth;
                firstPic.getLayoutParams().height = widePicHeight;
                secondPic.setVisibility(View.GONE);
                thirdPic.setVisibility(View.GONE);

                // With one or two images, a tip carrying the count appears when any of them is
                // taller than 3800.
                if (hasLongImage(validImages)) {
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getInstance().getString(R.string.pic_long_tips, Integer.valueOf(imageCount)));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }
            } else if (imageCount == 2) {
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                picsAmountText.setVisibility(View.GONE);

                firstPic.setVisibility(View.VISIBLE);
                firstPic.setScaleType(ScaleType.FIT_XY);
                firstPic.loadImage(!TextUtils.isEmpty(((Image)validImages.get(0)).asurl) ? ((Image)validImages.get(0)).asurl : ((Image)validImages.get(0)).aurl, imageDisplayOptions, imageListener);
                firstPic.getLayoutParams().width = mediumPicSize;
                firstPic.getLayoutParams().height = mediumPicSize;

                secondPic.setVisibility(View.VISIBLE);
                secondPic.setScaleType(ScaleType.FIT_XY);
                secondPic.loadImage(!TextUtils.isEmpty(validImages.get(1).asurl) ? ((Image)validImages.get(1)).asurl : ((Image)validImages.get(1)).aurl, imageDisplayOptions, imageListener);
                secondPic.getLayoutParams().width = mediumPicSize;
                secondPic.getLayoutParams().height = mediumPicSize;

                thirdPic.setVisibility(View.GONE);
                if (hasLongImage(validImages)) {
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getInstance().getString(R.string.pic_long_tips, Integer.valueOf(imageCount)));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }
            } else if (imageCount >= 3) {
                picLayout.setVisibility(View.VISIBLE);
                picsLayout.setVisibility(View.VISIBLE);
                // The counter uses the raw list size, so 5 raw images of which 3 pass the filter
                // show a total of 5. Exactly 3 raw images show no counter.
                if (theme.imageList.size() > 3) {
                    picsAmountText.setVisibility(View.VISIBLE);
                    picsAmountText.setText(BrivoViaClientApplication.getInstance().getString(R.string.pic_total_count_tips, Integer.valueOf(theme.imageList.size())));
                } else {
                    picsAmountText.setVisibility(View.GONE);
                }
                // Uses picsLayout's first three children, which must be NGImageViews for the cast.
                // Since this branch has at least three images, all three children are loaded at
                // the small size.
                for (int i = 0; i < 3; i++) {
                    NGImageView img = (NGImageView) picsLayout.getChildAt(i);
                    if (i < imageCount) {
                        img.setScaleType(ScaleType.FIT_XY);
                        img.loadImage(!TextUtils.isEmpty(validImages.get(i).asurl) ? validImages.get(i).asurl : validImages.get(i).aurl, imageDisplayOptions, imageListener);
                        img.setVisibility(View.VISIBLE);
                        img.getLayoutParams().width = smallPicSize;
                        img.getLayoutParams().height = smallPicSize;
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    
    /**
     * True only for lists of one or two images where some height exceeds 3800; for example,
     * heights 1200 and 4000 give true. Lists of three or more, and empty lists, give false.
     */
    private static boolean hasLongImage(ArrayList<Image> list) {
        if (list.size() > 2) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).height > 3800) {
                return true;
            }
        }

        return false;
    }

    /**
     * Public entry used by the click handlers: opens with ThemeTypes.DEFAULT and passes adPosId
     * through as the from value.
     */
    public final void openTheme(Theme theme, String adPosId) {
    	openTheme(theme, ThemeTypes.DEFAULT, adPosId);
    }
    
    /**
     * A null theme is ignored. Themes that ThemeHelper judges native from theme.special open the
     * THEME_DETAIL fragment with a bundle keyed by tid. All other themes open
     * SingleWebPageFragment with theme.url under "url".
     */
    private void openTheme(Theme theme, int themeType, String adPosId) {
        if (theme == null) {
            return;
        }
        if (ThemeHelper.isNativeTheme(theme.special)) {
            // The default type builds the bundle from tid alone, adds from when adPosId is
            // non-empty, and adds has_forum false while hasForum is set. Other types build it from
            // tid, the type and 0.
            if (themeType == ThemeTypes.DEFAULT) {
                Bundle bundle = ThemeHelper.ThemeRouteHelper.buildBundle(theme.tid);
                if (!TextUtils.isEmpty(adPosId)) {
                    bundle.putString("from", adPosId);
                }
                if (hasForum) {
                	bundle.putBoolean("has_forum", false);
                }
                FrameworkContext.getInstance().getEnvironment().startFragment(ForumFragmentNames.THEME_DETAIL, bundle);
            } else {
                Bundle bundle = ThemeHelper.ThemeRouteHelper.buildBundle(theme.tid, themeType, 0);
                if (!TextUtils.isEmpty(adPosId)) {
                    bundle.putString("from", adPosId);
                }
                if (hasForum) {
                	bundle.putBoolean("has_forum", true);
                }
                FrameworkContext.getInstance().getEnvironment().startFragment(ForumFragmentNames.THEME_DETAIL, ThemeHelper.ThemeRouteHelper.buildBundle(theme.tid, themeType, 0));
            }
        } else {
            String url = theme.url;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            FrameworkContext.getInstance().getEnvironment().startFragment(SingleWebPageFragment.class.getName(), bundle);
        }
    }
    
    /**
     * Opens with an empty position id, so no from key is added.
     */
    private void openTheme(Theme theme, int themeType) {
        openTheme(theme, themeType, "");
    }

    /**
     * Logs btn_read with the theme id as tzid, the forum id as bkid unless statInfo.extra is
     * non-empty, and statInfo's from and adPosId as pag_col and pos.
     */
    final void reportReadClick() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tzid", String.valueOf(theme.tid));
        if (!TextUtils.isEmpty(statInfo.extra)) {
            params.put("bkid", statInfo.extra);
        } else {
            params.put("bkid", String.valueOf(theme.fid));
        }
        params.put("pag_col", statInfo.from);
        params.put("pos", statInfo.adPosId);
        StatAggregator.getInstance().recordWithMap("btn_read", null, null, null, params);
    }

    /**
     * Title, content, pictures, author name and the other listed ids open the theme and log a read
     * click. The logo opens the author's home and logs both grzy and btn_read. Each reply line
     * opens the theme using that reply's pid.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_native_theme_main:
            case R.id.forum_native_theme_text_title:
            case R.id.forum_native_theme_text_content:
            case R.id.pic1:
            case R.id.pic2:
            case R.id.pic3:
            case R.id.forum_native_theme_single_pic:
            case R.id.author_name:
                openTheme(theme, statInfo.from);
                reportReadClick();
                break;
            case R.id.forum_native_theme_image_logo:
            	// Launches the user home for theme.authorId, then builds the same tzid, bkid and
            	// pag_col parameters as reportReadClick for a grzy event, which also carries
            	// statInfo.from as its second argument.
            	UserHomeLauncher.launch(theme.authorId, 8, null, null);
                Map<String, String> params = new HashMap<String, String>();
                params.put("tzid", String.valueOf(theme.tid));
                if (!TextUtils.isEmpty(statInfo.extra)) {
                    params.put("bkid", statInfo.extra);
                } else {
                    params.put("bkid", String.valueOf(theme.fid));
                }
                params.put("pag_col", statInfo.from);
                StatAggregator.getInstance().recordWithMap("grzy", statInfo.from, null, null, params);
                reportReadClick();
                break;
            case R.id.forum_native_theme_reply_item_text_all_1:
                // Reply lines index into lastPostList, so the first and second lines need at least
                // one and two entries; otherwise get throws.
                openTheme(theme, theme.lastPostList.get(0).pid);
                break;
            case R.id.forum_native_theme_reply_item_text_all_2:
                openTheme(theme, theme.lastPostList.get(1).pid);
                break;
        }
    }
}
