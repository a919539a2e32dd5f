/*
 * Shows a full-screen pager of player pictures with a page counter, player name and name prefix
 * label. setItems installs or refills the inner GalleryPagerAdapter, which inflates or reuses one
 * cached page view, loads its image into an ImageViewTouch with options shared by every page, and
 * tracks the primary page. Scale and bounds callbacks switch the pager's scrollEnabled off while
 * an image is zoomed, so the drag pans the picture instead of changing page. onPageSelected resets
 * zoom and refreshes the counter, while single tap and long press are passed to galleryListener,
 * long press first opening a save-image dialog.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.imageloader.options.ScaleMode;
import cn.brivovia.library.imageloader.url.ImageUrlUtil;
import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import com.aligame.gamemanager.supreme.R;

import java.io.File;
import java.util.List;

public class PlayerPageScalableGalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private TextView indexView;
    private TextView nameView;
    private TextView prefixView;
    public PageScalableGalleryView.GalleryListener galleryListener;
    /**
     * Built once in initView and used for every load: memory and disk caching, RGB_565 bitmaps,
     * and one placeholder drawable for both loading and failure.
     */
    private DisplayOptions imageOptions;
    public ControllableViewPager viewPager;
    public boolean swipeEnabled;

    public final class GalleryPagerAdapter extends PagerAdapter implements View.OnLongClickListener, ImageViewTouch.OnImageViewTouchSingleTapListener,
            ImageViewTouch.OnScaleChangeListener, ImageViewTouchBase.OnImageBoundsChangeListener {
        /**
         * Holds at most one page view removed by destroyItem; instantiateItem reuses and clears
         * it, so only one view is recycled at a time.
         */
        private View cachedView;
        /**
         * The gallery this adapter fills (read by its listeners).
         */
        final PlayerPageScalableGalleryView galleryView = PlayerPageScalableGalleryView.this;
        /**
         * setItems resets it to 0; bindImage picks the large URL form only when it is 1 and there
         * is exactly one item.
         */
        int loadStage;
        List<GamePlayerImgInfo> items;
        /**
         * The page ViewPager last made primary; the tap, scale and page-select handlers read it
         * from the adapter and do nothing while it is null.
         */
        View primaryView;

        /**
         * The view argument is ignored; the field is cleared and null returned.
         */
        public static View clearCachedView(GalleryPagerAdapter galleryPagerAdapter, View view) {
            galleryPagerAdapter.cachedView = null;
            return null;
        }

        static String imageUrlOf(GalleryPagerAdapter galleryPagerAdapter, int position) {
            return galleryPagerAdapter.getImageUrl(position);
        }

        /**
         * Like clearCachedView, it ignores view, clears the field and returns null.
         */
        public static View clearPrimaryView(GalleryPagerAdapter galleryPagerAdapter, View view) {
            galleryPagerAdapter.primaryView = null;
            return null;
        }

        public GalleryPagerAdapter(List<GamePlayerImgInfo> list) {
            this.items = list;
        }

        @Override
        public final int getCount() {
            // A null list gives zero pages.
            return this.items == null ? 0 : this.items.size();
        }

        private String getImageUrl(int position) {
            // An out-of-range position or null list gives null instead of throwing, and any
            // exception while reading is swallowed the same way.
            if (this.items != null && position >= 0 && position < this.items.size()) {
                try {
                    return this.items.get(position).url;
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Always rebuild pages when the data set changes
        @Override
        public final int getItemPosition(Object object) {
            // Every page is then destroyed through destroyItem and built again through
            // instantiateItem, so a list swapped in by setItems is rebound.
            return POSITION_NONE;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            StatLogger.debug("remove item, position: %d, itemsize: %d, viewCount: %d", Integer.valueOf(position), Integer.valueOf(this.items.size()), Integer.valueOf(viewGroup.getChildCount()));
            viewGroup.removeView((View) object);
            // Several removals before the next instantiateItem overwrite each other, so only the
            // last removed view is kept.
            this.cachedView = (View) object;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            View itemView;
            if (this.cachedView != null) {
                itemView = this.cachedView;
                // bindImage runs again on a reused view, resetting its listeners and starting a
                // new load before it is added.
                bindImage(position, itemView);
                this.cachedView = null;
                StatLogger.debug("add item, hit cache, position: %d, itemsize: %d, viewCount: %d", Integer.valueOf(position), Integer.valueOf(this.items.size()), Integer.valueOf(viewGroup.getChildCount()));
            } else {
                itemView = View.inflate(PlayerPageScalableGalleryView.this.getContext(), R.layout.page_scale_gallery_item_view, null);
                bindImage(position, itemView);
                StatLogger.debug("add item, new inflate, position: %d, itemsize: %d, viewCount: %d", Integer.valueOf(position), Integer.valueOf(this.items.size()), Integer.valueOf(viewGroup.getChildCount()));
            }
            viewGroup.addView(itemView);
            // The page's tag is its GamePlayerImgInfo.
            itemView.setTag(this.items.get(position));
            return itemView;
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            // ViewPager calls this as the shown page settles, keeping primaryView current.
            this.primaryView = (View) object;
        }

        private void bindImage(int position, final View view) {
            ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.img_view);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageViewTouch.setScaleType(ImageView.ScaleType.MATRIX);
            // The adapter itself is the tap, scale, bounds and long-click listener of every page's
            // image.
            imageViewTouch.setSingleTapListener(this);
            imageViewTouch.setScaleChangeListener(this);
            imageViewTouch.setBoundsChangeListener(this);
            imageViewTouch.setOnLongClickListener(this);
            try {
                String imageUrl;
                GamePlayerImgInfo gameImageInfo = (GamePlayerImgInfo) this.items.get(position);
                String originalUrl = gameImageInfo.url;
                // customUrl wins when set; otherwise a single-item list at loadStage 1 gets the
                // large form and all other cases the default form.
                if (gameImageInfo.customUrl == null) {
                    if (getCount() == 1 && this.loadStage == 1) {
                        imageUrl = ImageUrlUtil.toLargeUrl(originalUrl);
                    } else {
                        imageUrl = ImageUrlUtil.toDefaultUrl(originalUrl);
                    }
                } else {
                    imageUrl = gameImageInfo.customUrl;
                }
                // When the chosen URL equals the original, it loads with the page's progress bar.
                if (imageUrl.equals(originalUrl)) {
                    loadImageWithProgress(ImageUrlUtil.formatUrl(Uri.decode(originalUrl)), imageViewTouch, view);
                } else {
                    // The cache key comes from the decoded, formatted original URL; if the loader
                    // reports no file or the file exists, the image is loaded by that key, with a
                    // network toast shown first when offline.
                    String cacheKey = ImageUrlUtil.formatUrl(Uri.decode(originalUrl));
                    File cacheFile = ImageLoaderConfig.getInstance().getCacheFile(cacheKey);
                    if (cacheFile == null || cacheFile.exists()) {
                        if (!NetworkUtil.isNetworkAvailable(PlayerPageScalableGalleryView.this.getContext())) {
                            CommonUtil.showToast(PlayerPageScalableGalleryView.this.getContext().getString(R.string.txt_network_fail_1));
                        }
                        imageViewTouch.loadImage(cacheKey, PlayerPageScalableGalleryView.this.imageOptions);
                    } else if (NetworkUtil.isNetworkAvailable(PlayerPageScalableGalleryView.this.getContext())) {
                        imageViewTouch.loadImage(imageUrl, PlayerPageScalableGalleryView.this.imageOptions, new ScalableImageLoadListener(this, cacheKey, imageViewTouch, view));
                    } else {
                        // Not cached and offline: the formatted chosen URL is still requested and
                        // a network-failure toast is shown.
                        imageViewTouch.loadImage(ImageUrlUtil.formatUrl(imageUrl), PlayerPageScalableGalleryView.this.imageOptions);
                        CommonUtil.showToast(R.string.txt_network_fail_1);
                    }
                }
            } catch (Exception e) {
            }
        }

        final void loadImageWithProgress(String imageUrl, NGImageView nGImageView, View view) {
            // The same progress bar goes to both the load listener and the progress listener.
            RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
            nGImageView.loadImage(imageUrl, PlayerPageScalableGalleryView.this.imageOptions, new GalleryImageLoadListener(this, roundProgressBar), new GalleryProgressListener(this, roundProgressBar));
        }

        @Override
        public final void onSingleTapConfirmed() {
            if (PlayerPageScalableGalleryView.this.galleryListener != null) {
                int currentItem = PlayerPageScalableGalleryView.this.viewPager.getCurrentItem();
                // Taps are reported only when the pager holds a GalleryPagerAdapter with a primary
                // page; the URL looked up next is not used, and onImageClick gets no arguments.
                if (PlayerPageScalableGalleryView.this.viewPager.getAdapter() != null && (PlayerPageScalableGalleryView.this.viewPager.getAdapter() instanceof GalleryPagerAdapter)) {
                    GalleryPagerAdapter galleryPagerAdapter = (GalleryPagerAdapter) PlayerPageScalableGalleryView.this.viewPager.getAdapter();
                    if (galleryPagerAdapter.primaryView != null) {
                        galleryPagerAdapter.getImageUrl(currentItem);
                        PlayerPageScalableGalleryView.this.galleryListener.onImageClick();
                    }
                }
            }
        }

        @Override
        public final boolean onLongClick(View view) {
            if (PlayerPageScalableGalleryView.this.galleryListener != null) {
                // With a listener set, a long press opens a dialog with no title or buttons whose
                // content is one text view; tapping that text goes to SaveImageClickListener with
                // the dialog, and a stat event is recorded.
                TextView textView = (TextView) LayoutInflater.from(PlayerPageScalableGalleryView.this.getContext()).inflate(R.layout.im_dialog_text_view, null);
                textView.setText(PlayerPageScalableGalleryView.this.getContext().getString(R.string.label_gallery_save_img));
                Dialog dialog = new ConfirmDialog.Builder(PlayerPageScalableGalleryView.this.getContext()).setShowTitle(false).setContentView(textView).setShowButtons(false).build().getDialog();
                dialog.show();
                textView.setOnClickListener(new SaveImageClickListener(this, dialog));
                StatAggregator.getInstance().recordFourFields("btn_longpresspicture", "dtbj_all", "", "");
            }
            // Returning false leaves the long click unconsumed.
            return false;
        }

        @Override
        public final void onScaleChanged(float scale) {
            if (PlayerPageScalableGalleryView.this.viewPager.getAdapter() != null && (PlayerPageScalableGalleryView.this.viewPager.getAdapter() instanceof GalleryPagerAdapter)) {
                View view = ((GalleryPagerAdapter) PlayerPageScalableGalleryView.this.viewPager.getAdapter()).primaryView;
                if (view != null) {
                    ControllableViewPager controllableViewPager;
                    boolean scrollEnabled;
                    // Paging is off while scale is above getMinScale(). Otherwise it is on
                    // only when there is more than one page.
                    if (scale > ((ImageViewTouch) view.findViewById(R.id.img_view)).getMinScale()) {
                        controllableViewPager = PlayerPageScalableGalleryView.this.viewPager;
                        scrollEnabled = false;
                    } else {
                        controllableViewPager = PlayerPageScalableGalleryView.this.viewPager;
                        // With getMinScale() 1.0, scale 1.5 turns paging off; scale 1.0 turns it
                        // on for 3 pages and leaves it off for 1 page.
                        if (getCount() > 1) {
                            scrollEnabled = true;
                        } else {
                            scrollEnabled = false;
                        }
                    }
                    controllableViewPager.scrollEnabled = scrollEnabled;
                }
            }
        }

        @Override
        public final void onImageBoundsChanged(float left, float top, float right, float bottom) {
            // Only bounds of all zeros reset paging, using the same page-count rule as setItems;
            // any other bounds leave scrollEnabled unchanged.
            if (left == 0.0f && top == 0.0f && right == 0.0f && bottom == 0.0f) {
                ControllableViewPager controllableViewPager = PlayerPageScalableGalleryView.this.viewPager;
                boolean scrollEnabled = getCount() > 1;
                controllableViewPager.scrollEnabled = scrollEnabled;
            }
        }
    }

    public PlayerPageScalableGalleryView(Context context) {
        super(context);
        this.swipeEnabled = true;
        // Each constructor enables swiping and builds the same child views through initView.
        initView(context);
    }

    public PlayerPageScalableGalleryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.swipeEnabled = true;
        initView(context);
    }

    public PlayerPageScalableGalleryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.swipeEnabled = true;
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the ids looked up below must exist in that layout.
        View.inflate(context, R.layout.game_detail_player_image_gallery, this);
        this.nameView = (TextView) findViewById(R.id.player_name_tv);
        this.prefixView = (TextView) findViewById(R.id.player_name_prefix_tv);
        this.indexView = (TextView) findViewById(R.id.player_image_index_tv);
        this.viewPager = (ControllableViewPager) findViewById(R.id.view_pager);
        // Starts enabled; setItems then enables it only for more than one page.
        this.viewPager.scrollEnabled = true;
        this.viewPager.addOnPageChangeListener(this);
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.loadingImageRes = R.drawable.icon_im_image_msg_default;
        options.failImageRes = R.drawable.icon_im_image_msg_default;
        // bitmapConfig returns the options object, which is assigned back before scaleType is set.
        options = options.bitmapConfig(Bitmap.Config.RGB_565);
        options.scaleType = ScaleMode.IN_SAMPLE_INT;
        this.imageOptions = options;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.viewPager.getAdapter() != null && (this.viewPager.getAdapter() instanceof GalleryPagerAdapter)) {
            View view = ((GalleryPagerAdapter) this.viewPager.getAdapter()).primaryView;
            if (view != null) {
                View findViewById = view.findViewById(R.id.img_view);
                if (findViewById != null && (findViewById instanceof ImageViewTouch)) {
                    ImageViewTouch imageViewTouch = (ImageViewTouch) findViewById;
                    // Zooms the adapter's primary page back to its minimum scale; the counter is
                    // updated only when a primary page exists.
                    imageViewTouch.zoomTo(imageViewTouch.getMinScale(), 100.0f);
                }
                updateIndicator(position);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void showPage(int position) {
        // Positions outside the adapter, or a missing adapter, are ignored; setCurrentItem with
        // false jumps without a smooth scroll.
        if (position >= 0 && this.viewPager.getAdapter() != null && position < this.viewPager.getAdapter().getCount()) {
            this.viewPager.setCurrentItem(position, false);
            updateIndicator(position);
        }
    }

    public final void setItems(List<GamePlayerImgInfo> list, int i) {
        GalleryPagerAdapter galleryPagerAdapter;
        // A null list leaves the gallery unchanged.
        if (list != null) {
            // The first call creates and sets the adapter; later calls swap its list and notify,
            // which through POSITION_NONE rebuilds every page.
            if (this.viewPager.getAdapter() == null) {
                galleryPagerAdapter = new GalleryPagerAdapter(list);
                this.viewPager.setAdapter(galleryPagerAdapter);
            } else {
                galleryPagerAdapter = (GalleryPagerAdapter) this.viewPager.getAdapter();
                galleryPagerAdapter.items = list;
                galleryPagerAdapter.notifyDataSetChanged();
            }
            // Resetting loadStage to 0 keeps bindImage on the default URL form until something
            // sets it to 1.
            galleryPagerAdapter.loadStage = 0;
            this.viewPager.scrollEnabled = galleryPagerAdapter.getCount() > 1;
            updateIndicator(0);
        }
    }

    private void updateIndicator(int position) {
        // A negative position, missing adapter, empty list or out-of-range position hides the
        // counter and leaves name and prefix unchanged.
        if (position < 0 || this.viewPager.getAdapter() == null) {
            this.indexView.setVisibility(View.GONE);
            return;
        }
        GalleryPagerAdapter galleryPagerAdapter = (GalleryPagerAdapter) this.viewPager.getAdapter();
        int count = galleryPagerAdapter.getCount();
        if (count <= 0 || position >= count) {
            this.indexView.setVisibility(View.GONE);
            return;
        }
        GamePlayerImgInfo gameImageInfo = (GamePlayerImgInfo) galleryPagerAdapter.items.get(position);
        // The index is shown 1-based: position 2 of count 5 passes 3 and 5 to label_gallery_index.
        this.indexView.setText(getContext().getString(R.string.label_gallery_index, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(count)}));
        // A null item gives an empty name, and the prefix is shown only when the player name is
        // non-empty.
        this.nameView.setText(gameImageInfo == null ? "" : gameImageInfo.playerName);
        this.prefixView.setVisibility((gameImageInfo == null || TextUtils.isEmpty(gameImageInfo.playerName)) ? View.GONE : View.VISIBLE);
    }
}
