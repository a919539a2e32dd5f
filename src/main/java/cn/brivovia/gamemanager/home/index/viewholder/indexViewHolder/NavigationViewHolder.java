/*
 * Binds a row of entrance icons and titles and collapses it as the page scrolls. bind reuses child
 * views kept in itemViews: it inflates more views when the entry list grew and hides the extras
 * when it shrank. On its first run, bind also records the full and collapsed heights and the
 * starting title size. updateScrollOffset maps an offset in 0..scrollRange onto the container
 * height, the title size, the icon fade and scale, and the bottom view.
 * NavigationAnimatorUpdateListener feeds it animated offsets, and NavigationAnimatorListener
 * clears isAnimating when an animation ends.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelEntrance;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationViewHolder extends AbsPanelViewHolder {
    /**
     * Static, so it is shared by every instance; each holder's first bind overwrites it with 14dp
     * in pixels.
     */
    public static float expandedTextSize;
    /**
     * Static and shared across instances; each holder's first bind sets it to 40dp in pixels.
     */
    public static int collapsedHeight;
    /**
     * Cleared by NavigationAnimatorListener when an animation ends.
     */
    public boolean isAnimating;
    /**
     * Last offset applied by updateScrollOffset, always within 0..scrollRange; an offset equal to
     * it is skipped.
     */
    public int currentScroll;
    List<ViewGroup> itemViews = new ArrayList<>();
    /**
     * Pixels the title size changes over a full collapse: expandedTextSize minus textSizeStart.
     */
    private float textSizeDelta;
    private int textColor;
    private float textSizeStart;
    /**
     * At full collapse the icon scale is 1 - 0.5, that is half size.
     */
    private float iconScaleFactor = 0.5f;
    /**
     * Read from the root's layout params on the first bind; it stays 0 until then.
     */
    private int fullHeight = 0;
    /**
     * bind appends every title and icon it fills, and updateScrollOffset applies to each entry in
     * both lists.
     */
    private ArrayList<TextView> titleViews = new ArrayList<>();
    private ArrayList<ImageView> iconViews = new ArrayList<>();
    private boolean initialized;
    /**
     * fullHeight minus collapsedHeight. Before the first bind it is 0, so updateScrollOffset
     * clamps every offset to 0, which matches currentScroll and changes nothing.
     */
    public int scrollRange = 0;

    private LinearLayout rootLayout;
    private LinearLayout containerLayout;
    private View bottomView;

    public NavigationViewHolder(ViewGroup parent) {
        super(parent, R.layout.index_home_page_navigation);
        // The item layout's root must be a LinearLayout. ll_container is resized on scroll, and
        // v_bottom is shown only at full collapse.
        rootLayout = (LinearLayout) itemView;
        containerLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_container);
        bottomView = rootLayout.findViewById(R.id.v_bottom);
    }

    /**
     * 绑定数据
     *
     * @param object 数据对象
     */
    @Override
    public final void bind(AbsPanelData object) {
        bind((PanelEntrance) object);
    }

    @Override
    public final void bind(Object object) {
        bind((PanelEntrance) object);
    }

    private void bind(PanelEntrance data) {
        super.bind(data);

        // Matches entry count to view count. Example: 5 entries and 3 views give miniSize 3 and
        // maxSize 5, and views 3 and 4 are inflated. With 3 entries and 5 views, views 3 and 4 are
        // hidden instead.
        int itemViewsSize = data.indexEntrances.size();
        int itemViewSize = itemViews.size();
        int maxSize = itemViewsSize > itemViewSize ? itemViewsSize : itemViewSize;
        int miniSize = itemViewsSize < itemViewSize ? itemViewsSize : itemViewSize;
        boolean canCreateItem = itemViewsSize > itemViewSize;
        for (int i = 0; i < maxSize; i++) {
            ViewGroup childView;
            if (i >= miniSize) {
                // When entries outnumber views, each index from miniSize up gets a freshly
                // inflated view, so itemViews.get(i) below finds it.
                if (canCreateItem) {
                    childView = (ViewGroup) LayoutInflater
                            .from(itemView.getContext())
                            .inflate(R.layout.index_home_page_navigation_item, containerLayout, false);
                    containerLayout.addView(childView);
                    itemViews.add(childView);
                } else {
                    // Surplus views are hidden, not removed, so a later larger bind can show them
                    // again.
                    itemViews.get(i).setVisibility(View.GONE);
                    continue;
                }
            }
            IndexEntrance entrance = data.indexEntrances.get(i);
            childView = itemViews.get(i);
            childView.setVisibility(View.VISIBLE);
            NGImageView iconView = (NGImageView) childView.findViewById(R.id.iv_icon);
            iconView.setImageURL(entrance.iconUrl);

            TextView titleView = (TextView) childView.findViewById(R.id.tv_title);
            titleView.setText(entrance.title);

            // A new listener per bind captures this bind's panel and entry.
            childView.setOnClickListener(new NavigationItemClickListener(this, data, entrance));
            titleViews.add(titleView);
            iconViews.add(iconView);
        }

        // Sizes are measured once per holder. The first bind needs at least one entry, or
        // titleViews.get(0) throws IndexOutOfBoundsException.
        if (!initialized) {
            // The root's layout-param height must be a fixed pixel value. Example: 200px against a
            // collapsed 40dp of 80px at density 2 gives a scrollRange of 120.
            fullHeight = rootLayout.getLayoutParams().height;
            collapsedHeight = CommonUtil.dpToPx(itemView.getContext(), 40);
            scrollRange = fullHeight - collapsedHeight;

            textColor = titleViews.get(0).getCurrentTextColor();
            textSizeStart = titleViews.get(0).getTextSize();
            expandedTextSize = CommonUtil.dpToPx(itemView.getContext(), 14);
            textSizeDelta = expandedTextSize - textSizeStart;

            initialized = true;
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
    }

    // Shrinks the bar, resizes the titles and fades the icons as the page scrolls
    public final void updateScrollOffset(int scrollOffset) {
        // The sign is dropped and the value is capped at scrollRange, so only a changed offset
        // does any work. Example: -300 with a scrollRange of 120 becomes 120.
        scrollOffset = Math.min(Math.abs(scrollOffset), scrollRange);
        if (currentScroll != scrollOffset
                && scrollOffset <= scrollRange) {
            currentScroll = scrollOffset;
            // Fraction of the collapse, from 0 to 1. With a scrollRange of 120, an offset of 60
            // gives 0.5.
            float traveled = currentScroll * 1.0f / scrollRange;

            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            // The container loses one pixel of height per pixel of offset, measured from
            // fullHeight.
            layoutParams.height = fullHeight - scrollOffset;
            containerLayout.requestLayout();

            for (TextView titleView : titleViews) {
                // The title size moves linearly from textSizeStart toward expandedTextSize; at 0.5
                // it sits halfway.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeStart + textSizeDelta * traveled);
            }

            // Icons fade 1.6 times faster than the bar collapses. At traveled 0.5, trigger is 0.8,
            // giving alpha 0.2 and scale 0.6. From traveled 0.625 on, icons are fully transparent
            // at half size.
            float trigger = Math.min(1, traveled * 1.6f);
            if (trigger > 1f) {
                for (ImageView iconView : iconViews) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                for (ImageView iconView : iconViews) {
                    com.nineoldandroids.view.ViewHelper.setAlpha(iconView, 1 - trigger);
                    com.nineoldandroids.view.ViewHelper.setScaleX(iconView, 1 - trigger * iconScaleFactor);
                    com.nineoldandroids.view.ViewHelper.setScaleY(iconView, 1 - trigger * iconScaleFactor);
                }
            }

            // Visible only at full collapse. Otherwise it is INVISIBLE, so it still takes its
            // space in the layout.
            bottomView.setVisibility(currentScroll == scrollRange ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
