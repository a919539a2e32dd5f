/*
 * Builds the header of a game's detail page: a pager of the game's images with one extra wrap page
 * at each end, a blurred copy of the selected image behind it, the review, and a description that
 * toggles between two and six lines. setGameHead feeds the adapter. Each loaded image passes
 * through a load listener to GaussBgTask and GaussBgResultRunnable, which fill bitmapCache and
 * gaussBgView, while PageChangeListener tracks currentIndex and trims the cache. The callbacks
 * a(int) and c() drive animState, shared with BigHeadAnimationListener, to fade, scale and restore
 * the background while hiding and showing the info views. The adapter is set only in setGameHead,
 * and the listeners read gameHead, so setGameHead must run before any paging.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameHeadHD;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.RecyclableBitmapDisplayer;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.TwoDomainsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameHeadGalleryView extends RelativeLayout implements TwoDomainsHeader.a_2 {
    public ControllableViewPager viewPager;
    ImageView gaussBgView;
    public TextView reviewText;
    public TextView descriptionText;
    public TextView imageListButton;
    public PageIndicator pageIndicator;
    private com.nineoldandroids.animation.ObjectAnimator alphaAnimator;
    private com.nineoldandroids.animation.ObjectAnimator scaleXAnimator;
    private com.nineoldandroids.animation.ObjectAnimator scaleYAnimator;
    public ImagePagerAdapter pagerAdapter;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;
    /**
     * Index into imgList of the selected image, not the pager position; the real page for an image
     * is currentIndex + 1.
     */
    public int currentIndex;
    private DisplayOptions displayOptions;
    public GameHeadHD gameHead;
    /**
     * Height in pixels that measureDescription derives from the description's line count.
     */
    public int descriptionHeight;
    public boolean hasVideoCover;
    private View videoCoverView;
    /**
     * Set when a wrap page is selected; PageChangeListener then jumps to the matching real page
     * once scrolling stops.
     */
    boolean wrapPending;
    /**
     * True while the background still waits for the selected image's blurred bitmap;
     * GaussBgResultRunnable shows the bitmap and clears the flag.
     */
    public boolean blurBgPending;
    /**
     * 3 is the resting state and 1 fades the background by percent. 2 follows a full fade-in and 0
     * scales the background. 4 runs the return animation until BigHeadAnimationListener sets 3
     * again.
     */
    int animState;
    public int scrollState;
    public boolean descriptionExpanded;
    /**
     * Blurred backgrounds keyed by image url. PageChangeListener keeps only the selected image and
     * its neighbours, and onDetachedFromWindow recycles and clears them all.
     */
    Map<String, RecyclableBitmapDisplayer.RecyclableBitmapDrawable> bitmapCache;
    /**
     * Two-line description text, built lazily and reset to null by setGameHead.
     */
    SpannableString expandedDescription;
    /**
     * Six-line description text, built on the first tap that opens the description.
     */
    SpannableString collapsedDescription;

    public GameHeadGalleryView(Context context) {
        super(context);
        // Starts resting, so the first a(int) call moves to state 1 and fades the background.
        this.animState = 3;
        // The first blurred bitmap made for the selected page is shown as soon as it arrives.
        this.blurBgPending = true;
        this.descriptionExpanded = false;
        this.bitmapCache = new HashMap<>();
        this.animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        inflate(getContext(), R.layout.hd_img_viewpage_view, this);
        this.viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        // Keeps one page built on each side, so the neighbours of the selected image are ready.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.loadingImageRes = R.drawable.icon_im_image_msg_default;
        options.failImageRes = R.drawable.icon_im_image_msg_default;
        options.backgroundColorRes = R.color.light_gray7;
        // RGB_565 stores two bytes a pixel with no alpha channel, half the memory of ARGB_8888.
        this.displayOptions = options.bitmapConfig(Bitmap.Config.RGB_565);
        this.displayOptions.displayer = new RecyclableBitmapDisplayer();
        this.gaussBgView = (ImageView) findViewById(R.id.gaussian_iv);
        this.reviewText = (TextView) findViewById(R.id.game_review_tv);
        this.descriptionText = (TextView) findViewById(R.id.game_description_tv);
        this.imageListButton = (TextView) findViewById(R.id.game_img_and_player_btn);
        this.imageListButton.setOnClickListener(new PlayerListClickListener(this));
        this.viewPager.scrollEnabled = true;
        // With one value given, the scale animators only have an end of 1.0; c() sets the start
        // from the current scale before each run.
        this.scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.gaussBgView, "scaleX", new float[]{1.0f});
        this.scaleXAnimator.setDuration(500L);
        this.scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.gaussBgView, "scaleY", new float[]{1.0f});
        this.scaleYAnimator.setDuration(500L);
        // The fade waits 400ms and lasts 100ms, so it ends at 500ms together with the scale back
        // to 1.
        this.alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.gaussBgView, "alpha", new float[]{1.0f, 0.0f});
        this.alphaAnimator.setDuration(100L);
        this.alphaAnimator.setStartDelay(400L);
        this.animatorSet.playTogether(this.scaleXAnimator, this.scaleYAnimator, this.alphaAnimator);
        this.pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        // The spacing is 5dp in pixels, e.g. 10px at density 2.0.
        this.pageIndicator.setItemSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the head's pictures (from the first, between the wrap pages), its review and its
     * two-line description, which a tap opens to six lines.
     */
    public final void setGameHead(GameHeadHD head) {
        this.gameHead = head;
        this.pagerAdapter = new ImagePagerAdapter(head.imgList);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Page 1 holds the first image, since page 0 is the wrap copy of the last; false skips the
        // scroll animation.
        this.viewPager.setCurrentItem(1, false);
        this.pageIndicator.setPageCount(head.imgList.size());
        this.reviewText.setText(head.gameReview);
        // The cached texts belong to the old description, so they are dropped and rebuilt from the
        // new one.
        this.expandedDescription = null;
        this.collapsedDescription = null;
        this.descriptionExpanded = false;
        // A null description is measured as empty, which gives one line.
        measureDescription(head.gameDescription == null ? "" : head.gameDescription);
        this.descriptionText.setOnClickListener(new DescriptionToggleListener(this));
        // Posted, so the two-line text is set on a later pass of the UI thread instead of inside
        // this call.
        this.descriptionText.post(new DescriptionRunnable(this));
    }

    /**
     * Cuts text into at most maxLines lines by adding up the width of each character on its own.
     * For example, with maxWidth 30, characters 10px wide and text "abcdefg" at maxLines 2: "abc"
     * reaches 30, and "d" would make 40, so it starts line two. "def" fills line two, and "g" then
     * closes it, giving ["abc", "def"] with "g" dropped.
     */
    static ArrayList<String> splitIntoLines(TextPaint textPaint, String text, int maxLines, float maxWidth) {
        ArrayList<String> lines = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return lines;
        }
        int length = text.length();
        StringBuilder builder = new StringBuilder();
        float lineWidth = 0.0f;
        int index = 0;
        int lineCount = 0;
        while (index < length) {
            char charAt = text.charAt(index);
            float charWidth = textPaint.measureText(String.valueOf(charAt));
            // A newline ends the line and stays at its end; its width is not counted.
            if (charAt == '\n') {
                builder.append(charAt);
                String line = builder.toString();
                lines.add(line);
                builder.delete(0, line.length());
                lineCount++;
                lineWidth = 0.0f;
            } else {
                lineWidth += charWidth;
                // The character that overflows starts the next line instead of joining this one.
                if (lineWidth > maxWidth) {
                    lineCount++;
                    String line = builder.toString();
                    lines.add(line);
                    builder.delete(0, line.length());
                    builder.append(charAt);
                    lineWidth = charWidth;
                } else {
                    builder.append(charAt);
                }
            }
            // Returns as soon as maxLines lines are done, so the rest of the text, including any
            // partly filled line, is dropped.
            if (lineCount >= maxLines) {
                return lines;
            }
            index++;
        }
        // Reached only when the text ran out first; the last part is kept even when empty, as
        // after a closing newline.
        lines.add(builder.toString());
        return lines;
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No adapter means setGameHead never ran and nothing was loaded.
        if (this.pagerAdapter != null) {
            // Drops the views the adapter holds for reuse.
            this.pagerAdapter.recycledView = null;
            this.pagerAdapter.primaryView = null;
            for (String url : this.bitmapCache.keySet()) {
                RecyclableBitmapDisplayer.RecyclableBitmapDrawable drawable = this.bitmapCache.get(url);
                if (drawable != null && !drawable.isRecycledBitmap()) {
                    // Recycled bitmaps must not be shown again, so the cache is cleared right
                    // after, and blurBgPending lets the next fresh blur appear.
                    drawable.getBitmap().recycle();
                }
            }
            this.bitmapCache.clear();
            this.blurBgPending = true;
        }
    }

    /**
     * true puts the blurred background at alpha 0 and returns to resting state 3; false shows it
     * fully and sets state 2, so the next a(int) call starts scaling.
     */
    public final void setImageVisibility(boolean visible) {
        if (visible) {
            ViewCompat.setAlpha(this.gaussBgView, 0.0f);
            this.animState = 3;
        } else {
            ViewCompat.setAlpha(this.gaussBgView, 1.0f);
            this.animState = 2;
        }
    }

    public final void showInfoViews() {
        this.reviewText.setVisibility(View.VISIBLE);
        this.descriptionText.setVisibility(View.VISIBLE);
        this.imageListButton.setVisibility(View.VISIBLE);
        this.pageIndicator.setVisibility(View.VISIBLE);
        this.viewPager.scrollEnabled = true;
        // The video cover returns only when the first image is selected and the head has a cover.
        if (this.videoCoverView != null && this.hasVideoCover && this.currentIndex == 0) {
            this.videoCoverView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideInfoViews() {
        this.reviewText.setVisibility(View.GONE);
        this.descriptionText.setVisibility(View.GONE);
        this.imageListButton.setVisibility(View.GONE);
        this.pageIndicator.setVisibility(View.GONE);
        // Paging is locked while the info views are hidden.
        this.viewPager.scrollEnabled = false;
        if (this.videoCoverView != null) {
            this.videoCoverView.setVisibility(View.GONE);
        }
    }

    // Height of the description when it takes as many lines as it needs, at most 6.
    public void measureDescription(String text) {
        int width = CommonUtil.getScreenWidth(getContext()) - CommonUtil.dpToPx(getContext(), 80.0f);
        TextPaint paint = this.descriptionText.getPaint();
        int fitted = 0;
        int lineCount = 0;
        // breakText counts how many characters fit in lines * width pixels. The loop stops at the
        // first count that covers the whole text, so text 2.5 widths long gives 3 lines. Text that
        // never fits leaves 6, and empty text fits at once and gives 1.
        for (int lines = 1; lines <= 6; lines++) {
            int length = text.length();
            lineCount = lines;
            fitted = paint.breakText(text, true, lines * width, null);
            if (length == fitted) {
                break;
            }
        }
        this.descriptionHeight = (CommonUtil.dpToPx(getContext(), 4.0f) * (lineCount - 1)) + (CommonUtil.dpToPx(getContext(), 12.0f) * lineCount);
    }


    /**
     * Joins lines into one text whose last line ends with suffix in color, replacing the last
     * element of the caller's list.
     */
    static SpannableString buildEllipsizedText(TextPaint textPaint, String suffix, float maxWidth, ArrayList<String> lines) {
        SpannableString spannableString;
        // No lines give empty text with no span.
        if (lines == null || lines.size() == 0) {
            spannableString = new SpannableString("");
        } else {
            String lastLine = lines.get(lines.size() - 1);
            boolean endsWithNewline = lastLine.endsWith("\n");
            float suffixWidth = textPaint.measureText(suffix);
            if (maxWidth - textPaint.measureText(lastLine) >= suffixWidth + 5.0f) {
                lastLine = lastLine.substring(0, endsWithNewline ? lastLine.length() - 1 : lastLine.length()) + suffix;
            } else {
                int length = lastLine.length();
                int cut = 1;
                // Otherwise characters are dropped from the end one at a time until the rest plus
                // the suffix fits; a trailing newline counts among the dropped characters.
                while (true) {
                    if (cut > length) {
                        break;
                    } else if (maxWidth - textPaint.measureText(lastLine.substring(0, length - cut)) >= suffixWidth + 5.0f) {
                        lastLine = lastLine.substring(0, length - cut) + suffix;
                        break;
                    } else {
                        cut++;
                    }
                }
            }
            lines.remove(lines.size() - 1);
            lines.add(lastLine);
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String line : lines) {
                // Lines without their own newline, such as those cut by width, get one, except the
                // last.
                if (!line.endsWith("\n") && index != lines.size() - 1) {
                    builder.append(line).append("\n");
                } else {
                    builder.append(line);
                }
                index++;
            }
            String text = builder.toString();
            spannableString = new SpannableString(text);
            // The colour covers the last suffix.length() characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2dadff")), text.length() - suffix.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Resting states turn into active ones first: 2 becomes 0, which scales, and 3 becomes 1,
     * which fades. Other states stay as they are.
     */
    @Override // in.srain.cube.views.ptr.TwoDomainsHeader.a_2
    public final void a(int percent) {
        switch (this.animState) {
            case 2:
                this.animState = 0;
                break;
            case 3:
                this.animState = 1;
                break;
        }
        switch (this.animState) {
            case 0:
                // Scale grows with percent: 35 gives 385/350 = 1.1. From 70 on, the last scale set
                // is kept.
                if (percent < 70) {
                    float scale = (percent + 350) / 350.0f;
                    ViewCompat.setScaleX(this.gaussBgView, scale);
                    ViewCompat.setScaleY(this.gaussBgView, scale);
                    return;
                }
                return;
            case 1:
                // Alpha follows percent: 100 gives 0 and 0 gives 1.
                float alpha = (100 - percent) * 0.01f;
                ViewCompat.setAlpha(this.gaussBgView, alpha);
                // At 0 the background is fully shown, so the info views hide and state 2 makes
                // later calls scale.
                if (percent == 0) {
                    setImageVisibility(false);
                    hideInfoViews();
                }
                // At 100 the background is gone, so the views return and state 3 is set.
                if (percent == 100) {
                    setImageVisibility(true);
                    showInfoViews();
                    return;
                }
                return;
            // State 4 ignores calls until BigHeadAnimationListener sets 3.
            default:
                return;
        }
    }

    @Override // in.srain.cube.views.ptr.TwoDomainsHeader.a_2
    public final void c() {
        // Acts only while scaling. State 4 blocks a(int), paging unlocks, and the set scales back
        // to 1 while fading the background out; BigHeadAnimationListener then restores the views
        // and state 3.
        if (this.animState == 0) {
            this.animState = 4;
            this.viewPager.scrollEnabled = true;
            if (this.gaussBgView != null) {
                // Start values are read now, so the animation continues from the scale the last
                // a(int) call left.
                this.scaleXAnimator.setFloatValues(new float[]{ViewCompat.getScaleX(this.gaussBgView), 1.0f});
                this.scaleYAnimator.setFloatValues(new float[]{ViewCompat.getScaleY(this.gaussBgView), 1.0f});
            }
            this.animatorSet.start();
            this.animatorSet.addListener(new BigHeadAnimationListener(this));
            // Records whether a video cover is set, together with the game id or an empty string
            // when no head is set.
            StatAggregator.getInstance().recordFourFields("bighead_show", "zq_xl", this.hasVideoCover ? "ysp" : "wsp", this.gameHead != null ? String.valueOf(this.gameHead.gameId) : "");
        }
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        public List<GameImage> images;
        View primaryView;
        View recycledView;

        public ImagePagerAdapter(List<GameImage> images) {
            this.images = images;
        }

        @Override
        public final int getCount() {
            // There is one wrap page on each side. For example, 3 images give 5 pages: 0 shows
            // image 2, 1 to 3 show images 0 to 2, and 4 shows image 0.
            return this.images.size() + 2;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final int getItemPosition(Object object) {
            // A page whose image left the list is removed from the pager.
            GameImage gameImage = (GameImage) ((View) object).getTag();
            int indexOf = this.images.indexOf(gameImage);
            return indexOf == -1 ? POSITION_NONE : indexOf;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View view;
            // Only the last destroyed view is kept for reuse; otherwise a new page is inflated.
            if (this.recycledView != null) {
                view = this.recycledView;
                this.recycledView = null;
            } else {
                view = View.inflate(GameHeadGalleryView.this.getContext(), R.layout.hd_img_page_item_view, null);
            }
            // The first and last pages repeat the last and first image so the gallery wraps around.
            int index = position;
            // Without a head, the position is used as the index directly.
            if (GameHeadGalleryView.this.gameHead != null) {
                if (index <= 0) {
                    index = GameHeadGalleryView.this.gameHead.imgList.size() - 1;
                } else if (index > GameHeadGalleryView.this.gameHead.imgList.size()) {
                    index = 0;
                } else {
                    index--;
                }
            }
            NGImageView imageView = (NGImageView) view.findViewById(R.id.img_view);
            String url = this.images.get(index).originImgUrl;
            // A page without an image view still loads the image, only to produce the blurred
            // background.
            if (imageView == null) {
                ImageLoaderConfig.getInstance().loadImage(url, GameHeadGalleryView.this.displayOptions, new GaussBgLoadListener(GameHeadGalleryView.this, index));
            } else {
                imageView.loadImage(url, GameHeadGalleryView.this.displayOptions, new GaussBgPagerLoadListener(GameHeadGalleryView.this, index));
            }
            // The video cover belongs to the first image only. Its stub can be inflated once, and
            // later the inflated view is found by id and shown.
            if (index == 0 && GameHeadGalleryView.this.hasVideoCover) {
                View coverView = view.findViewById(R.id.viewstub_imageview);
                if (coverView == null) {
                    ViewStub viewStub = (ViewStub) view.findViewById(R.id.vsVideoCover);
                    if (viewStub.getParent() != null) {
                        viewStub.inflate();
                    }
                } else {
                    coverView.setVisibility(View.VISIBLE);
                }
            }
            viewGroup.addView(view);
            // The tag is the image, which getItemPosition looks up in the list.
            view.setTag(this.images.get(index));
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
            // Kept for the next instantiateItem.
            this.recycledView = (View) object;
            // Positions 1 and size + 1 both show image 0, the page that may carry the video cover,
            // so the cover is hidden before the view is reused.
            if (GameHeadGalleryView.this.hasVideoCover && (position == 1 || position == GameHeadGalleryView.this.gameHead.imgList.size() + 1)) {
                View coverView = this.recycledView.findViewById(R.id.viewstub_imageview);
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            // ViewPager calls this repeatedly for the same page, so the work runs only when the
            // page changes.
            if (this.primaryView != object) {
                this.primaryView = (View) object;
                View coverView = this.primaryView.findViewById(R.id.viewstub_imageview);
                if (coverView != null) {
                    // Kept for showInfoViews and hideInfoViews.
                    GameHeadGalleryView.this.videoCoverView = coverView;
                }
                int index = position;
                if (GameHeadGalleryView.this.gameHead != null) {
                    if (index <= 0) {
                        index = GameHeadGalleryView.this.gameHead.imgList.size() - 1;
                    } else if (index > GameHeadGalleryView.this.gameHead.imgList.size()) {
                        index = 0;
                    } else {
                        index--;
                    }
                }
                GameImage gameImage = this.images.get(index);
                if (gameImage != null) {
                    // Loads the image again so its blurred background gets made; the listener
                    // skips urls already in the cache.
                    ImageLoaderConfig.getInstance().loadImage(gameImage.originImgUrl, GameHeadGalleryView.this.displayOptions, new GaussBgLoadListener(GameHeadGalleryView.this, index));
                }
            }
        }
    }
}
