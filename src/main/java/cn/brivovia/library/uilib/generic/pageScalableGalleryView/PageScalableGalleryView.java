/*
 * Holds a ControllableViewPager filled by an inner GalleryAdapter, which loads each ImageItem into
 * an ImageViewTouch and reports taps and zoom changes back to this view. All paging control runs
 * through setAtOriginalScale, which zoom changes, page changes, setImages and resetScale all call.
 * It allows scrolling only when the picture is at its fitted size and there is more than one
 * picture. The adapter's primaryImage is updated by the pager on each setPrimaryItem, and it is
 * the picture that resetScale and the zoom check act on.
 */
package cn.brivovia.library.uilib.generic.pageScalableGalleryView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.library.imagezoom.ImageViewTouch;
import cn.brivovia.library.imagezoom.ImageViewTouchBase;
import cn.brivovia.library.uilib.adapter.slidingmenu.ImageItem;
import cn.brivovia.library.uilib.generic.ControllableViewPager;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen gallery: one zoomable picture a page (layout page_scale_gallery_item_view). A
 * single tap tells the item listener, and then the exit listener; paging stops while a picture is
 * zoomed in, and resetScale brings the shown picture back to its fitted size.
 */
public class PageScalableGalleryView extends FrameLayout {

    /**
     * Told when the shown picture is tapped.
     */
    public interface GalleryListener {
        void onImageClick();
    }

    /**
     * Told when a tap asks to leave the gallery.
     */
    public interface OnExitListener {
        void onExit();
    }

    /**
     * Animation length passed to zoomTo by resetScale; page changes pass 0 instead.
     */
    private static final float RESET_DURATION_MS = 200f;

    public final ControllableViewPager viewPager;
    public GalleryListener itemListener;
    public OnExitListener exitListener;
    /**
     * False while the shown picture is zoomed in.
     */
    public boolean atOriginalScale = true;

    private final GalleryAdapter adapter = new GalleryAdapter();

    public PageScalableGalleryView(Context context) {
        this(context, null);
    }

    public PageScalableGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ControllableViewPager(context);
        // A fixed id lets the pager save and restore its state with the view hierarchy.
        viewPager.setId(R.id.view_pager);
        viewPager.scrollEnabled = true;
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets every page the pager holds, not just the new one, so a picture zoomed
                // before swiping away shows fitted when swiped back to.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    ImageViewTouch image = (ImageViewTouch) viewPager.getChildAt(i).findViewById(R.id.img_view);
                    if (image != null) {
                        // A duration of 0 applies the minimum scale at once.
                        image.zoomTo(image.getMinScale(), 0f);
                    }
                }
                setAtOriginalScale(true);
            }
        });
    }

    public void setImages(List<ImageItem> images) {
        // Copies the list, so later changes to the caller's list do not reach the pager; null
        // gives an empty gallery.
        adapter.items = images != null ? new ArrayList<>(images) : new ArrayList<ImageItem>();
        // getItemPosition returns POSITION_NONE, so every existing page is rebuilt here.
        adapter.notifyDataSetChanged();
        // Rechecks scrolling for the new count; a single picture keeps paging off.
        setAtOriginalScale(true);
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are ignored, and the jump is not animated.
        if (index >= 0 && index < adapter.getCount()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Brings the shown picture back to its fitted size.
     */
    public void resetScale() {
        // Null before the pager has set a primary page; then only the paging state is reset.
        ImageViewTouch image = adapter.primaryImage;
        if (image != null) {
            image.zoomTo(image.getMinScale(), RESET_DURATION_MS);
        }
        setAtOriginalScale(true);
    }

    /**
     * Drops the pages and their pictures.
     */
    public void release() {
        // Emptying items first makes getCount 0, so notifyDataSetChanged has no pages to rebuild,
        // while removeAllViews drops the current page views directly.
        adapter.items = new ArrayList<>();
        adapter.primaryImage = null;
        viewPager.removeAllViews();
        adapter.notifyDataSetChanged();
    }

    void setAtOriginalScale(boolean original) {
        atOriginalScale = original;
        // With two pictures at fitted size scrolling is on; when zoomed in, or with a single
        // picture, it is off.
        viewPager.scrollEnabled = original && adapter.getCount() > 1;
    }

    private final class GalleryAdapter extends PagerAdapter
            implements ImageViewTouch.OnImageViewTouchSingleTapListener, ImageViewTouch.OnScaleChangeListener {
        List<ImageItem> items = new ArrayList<>();
        ImageViewTouch primaryImage;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged every page counts as gone, so the pager recreates them all.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the page is added to container below.
            View page = View.inflate(container.getContext(), R.layout.page_scale_gallery_item_view, null);
            ImageViewTouch image = (ImageViewTouch) page.findViewById(R.id.img_view);
            image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // The MATRIX scale type leaves the sizing to ImageViewTouch, which fits the picture to
            // the screen.
            image.setScaleType(ImageView.ScaleType.MATRIX);
            // One adapter is the tap and scale listener for every page, so events from any page
            // land here.
            image.setSingleTapListener(this);
            image.setScaleChangeListener(this);
            View progress = page.findViewById(R.id.progress_bar);
            if (progress != null) {
                // A progress bar, when the layout has one, is hidden at once.
                progress.setVisibility(View.GONE);
            }
            ImageItem item = items.get(position);
            // Falls back to the thumbnail when no full image URL is given.
            image.setImageURL(item.imageUrl != null ? item.imageUrl : item.thumbnailUrl);
            page.setTag(item);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called by the pager with the shown page; a null object clears the reference.
            primaryImage = object != null ? (ImageViewTouch) ((View) object).findViewById(R.id.img_view) : null;
        }

        @Override
        public void onSingleTapConfirmed() {
            if (itemListener != null) {
                itemListener.onImageClick();
            }
            if (exitListener != null) {
                exitListener.onExit();
            }
        }

        @Override
        public void onScaleChanged(float scale) {
            ImageViewTouch image = primaryImage;
            // The 0.01 margin counts a scale just above the minimum as fitted; with a minimum of
            // 1.0, a scale of 1.005 still allows paging. With no primary image, paging is turned
            // back on.
            setAtOriginalScale(image == null || scale <= image.getMinScale() + 0.01f);
        }
    }
}
