/*
 * Keeps the owner in step with the pager. Each selection becomes an image index, and wrap pages
 * are marked for a silent jump to their real page. The blurred background is taken from the cache
 * or marked pending, and the cache is trimmed to the selected image and its two neighbours. The
 * scroll state is stored on the owner, and when scrolling stops after a wrap page the pager moves
 * to the real page without animation.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.library.imageloader.RecyclableBitmapDisplayer;
import cn.brivovia.library.stat.behavior.StatAggregator;

import java.util.HashSet;
import java.util.Set;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GameHeadGalleryView owner;

    PageChangeListener(GameHeadGalleryView owner) {
        this.owner = owner;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        String url;
        // Wrap pages only set the index and wrapPending; the jump in onPageScrollStateChanged
        // moves the pager to the real page.
        if (position <= 0) {
            this.owner.currentIndex = this.owner.gameHead.imgList.size() - 1;
            this.owner.wrapPending = true;
        } else if (position > this.owner.gameHead.imgList.size()) {
            this.owner.currentIndex = 0;
            this.owner.wrapPending = true;
        } else {
            this.owner.currentIndex = position - 1;
            if (this.owner.currentIndex < this.owner.gameHead.imgList.size()) {
                url = this.owner.gameHead.imgList.get(this.owner.currentIndex).originImgUrl;
            } else {
                url = "";
            }
            // With no cached blur, the background is cleared and marked pending, so
            // GaussBgResultRunnable shows the blur as soon as it is made for this index.
            if (TextUtils.isEmpty(url) || !this.owner.bitmapCache.containsKey(url)) {
                this.owner.blurBgPending = true;
                this.owner.gaussBgView.setImageDrawable(null);
            } else {
                RecyclableBitmapDisplayer.RecyclableBitmapDrawable drawable = this.owner.bitmapCache.get(url);
                // A recycled bitmap is not shown; the view keeps its previous drawable.
                if (drawable != null && !drawable.isRecycledBitmap()) {
                    this.owner.gaussBgView.setImageDrawable(drawable);
                }
            }
            StatAggregator.getInstance().recordFourFields("slide_picture", "zq_dbdt", String.valueOf(this.owner.gameHead.gameId), "");
        }
        if (this.owner.pageIndicator != null) {
            this.owner.pageIndicator.setCurrentPage(this.owner.currentIndex);
        }
        // Keep only the blurred backgrounds of the current page and its two neighbours.
        if (this.owner.gameHead != null && this.owner.bitmapCache != null) {
            int current = this.owner.currentIndex;
            int previous = current - 1;
            int next = current + 1;
            // Neighbours wrap around: with 5 images and image 0 selected, images 4, 0 and 1 are
            // kept. With one image, all three are the same.
            if (previous < 0) {
                previous = this.owner.gameHead.imgList.size() - 1;
            }
            if (next >= this.owner.gameHead.imgList.size()) {
                next = 0;
            }
            Set<String> keptUrls = new HashSet<>();
            keptUrls.add(this.owner.gameHead.imgList.get(current).originImgUrl);
            keptUrls.add(this.owner.gameHead.imgList.get(previous).originImgUrl);
            keptUrls.add(this.owner.gameHead.imgList.get(next).originImgUrl);
            for (GameImage gameImage : this.owner.gameHead.imgList) {
                String imageUrl = gameImage.originImgUrl;
                if (!keptUrls.contains(imageUrl)) {
                    // Removed drawables are recycled, so returning to that page makes the blur
                    // again.
                    RecyclableBitmapDisplayer.RecyclableBitmapDrawable removed = this.owner.bitmapCache.remove(imageUrl);
                    if (removed != null && !removed.isRecycledBitmap()) {
                        removed.getBitmap().recycle();
                    }
                }
            }
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        this.owner.scrollState = state;
        // 0 is the idle state, so the jump waits until the swipe settles, and false avoids an
        // animation. For example, with 3 images, selecting page 4 gives currentIndex 0 and jumps
        // to page 1.
        if (this.owner.wrapPending && state == 0) {
            this.owner.viewPager.setCurrentItem(this.owner.currentIndex + 1, false);
            this.owner.wrapPending = false;
        }
    }
}
