/*
 * Builds the first-run guide once per view: a pager of GuideItem pictures, a ViewSwitcher for
 * titles, and an animated icon that tracks the swipe towards the last page. The pager's
 * page-change and touch listeners call back into the static helpers here. When the icon's
 * animation ends (GuideAnimationCallback), the enter button and tip fade in. Every way out goes
 * through exitGuide, which calls the StartupHelper callback once. guideItems must be loaded in
 * onCreate before the view is built, because the adapter and the helpers index it.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cn.brivovia.app.cache.GuideAnimDrawable;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.fragment.model.GuideItem;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.generic.TouchOffsetViewPager;
import cn.elravo.svg.anim.AnimatedSvgDrawable;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * The first-run guide: a pager of pictures with their titles switching below. Towards the last
 * page an animated icon slides in; on the last page it plays, then the enter button and its tip
 * show. The back key, the button, the tip or a drag past the last page leave for home.
 */
@StatName(value = "新手引导界面")
public class GuideFragment extends BaseFragmentWrapper {

    enum ScrollDirection {
        GOING_LEFT, GOING_RIGHT
    }

    /**
     * Drag state held here for the listeners that are given this fragment; no code in this class
     * reads it.
     */
    boolean dragging;
    int lastOffsetPixels;
    ScrollDirection scrollDirection = ScrollDirection.GOING_LEFT;

    TouchOffsetViewPager viewPager;
    ViewSwitcher itemSwitcher;
    List<GuideItem> guideItems;
    View enterView;
    View enterTipView;
    AnimatedSvgDrawable svgDrawable;
    Animation enterAnimation;
    Animation tipAnimation;

    /**
     * The animated icon, and where it rests: its width, and how far right of its place it starts.
     */
    View anchorView;
    int anchorWidth;
    int anchorOffset;
    /**
     * Screen width in pixels, taken when the view is built.
     */
    int containerWidth;

    private StartupHelper.StartupCallback callback;
    /**
     * Set by exitGuide so the callback runs at most once, even when the key, button and tip all
     * fire.
     */
    private boolean exited;

    @Override
    public final Class getActivityClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the view exists, so exitGuide has a callback whichever listener calls it
        // first.
        callback = new StartupHelper.HomeJumpCallback(getActivity());
        guideItems = GuideItem.load(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built only on the first call; a later onCreateView reuses the same views
        // and listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_guide, container, false);
            viewPager = (TouchOffsetViewPager) findViewById(R.id.guide_pager);
            viewPager.setAdapter(new GuideImageAdapter());
            viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
            viewPager.onTouchOffsetListener = new GuidePageScrollListener(this);

            itemSwitcher = (ViewSwitcher) findViewById(R.id.guide_switcher);
            itemSwitcher.setFactory(new GuideViewFactory(this));

            svgDrawable = new GuideAnimDrawable();
            svgDrawable.endListener = new GuideAnimationCallback(this);
            anchorView = findViewById(R.id.guide_anchor);
            ((ImageView) anchorView).setImageDrawable(svgDrawable);

            enterView = findViewById(R.id.guide_enter);
            enterView.setOnClickListener(new GuideButtonClickListener(this));
            enterTipView = findViewById(R.id.guide_enter_tip);
            enterTipView.setOnClickListener(new GuideClickListener(this));
            // Both fades go from transparent to opaque over 400 ms. The boolean tells the shared
            // listener class whether it serves the button (true) or the tip (false).
            enterAnimation = new AlphaAnimation(0f, 1f);
            enterAnimation.setDuration(400);
            enterAnimation.setAnimationListener(new GuideAnimationListener(this, true));
            tipAnimation = new AlphaAnimation(0f, 1f);
            tipAnimation.setDuration(400);
            tipAnimation.setAnimationListener(new GuideAnimationListener(this, false));

            containerWidth = getResources().getDisplayMetrics().widthPixels;
            // The root must be focusable and hold focus for its OnKeyListener to receive the back
            // key.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new GuideKeyListener(this));
            // Posted rather than run now, because the views have no measured size while they are
            // being built.
            rootView.post(new GuideLayoutRunnable(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Leaves the guide for home, once.
     */
    static void exitGuide(GuideFragment fragment) {
        // A null callback, as before onCreate, leaves exited false, so a later call can still
        // leave.
        if (!fragment.exited && fragment.callback != null) {
            fragment.exited = true;
            fragment.callback.onCallback(false);
        }
    }

    /**
     * Moves the icon with the pager: it slides in from the right while the last page comes in,
     * and plays once the last page has settled, when the enter button takes its place.
     */
    static void onGuideScrolled(GuideFragment fragment, int position, float positionOffset) {
        // Example with four pages, so last is 3. At position 2 with offset 0.25, the icon sits at
        // 0.75 of anchorOffset and reaches 0 as the swipe completes. On page 3, once settled, it
        // rests at 0. On pages 0 and 1 it waits a full anchorOffset away. Swiping back from page 3
        // reports position 2, which moves the icon out again.
        int last = fragment.guideItems.size() - 1;
        if (position == last - 1) {
            fragment.anchorView.setTranslationX(fragment.anchorOffset * (1f - positionOffset));
        } else if (position == last && positionOffset == 0f) {
            fragment.anchorView.setTranslationX(0f);
            // The visibility test keeps the animation from replaying when page 3 settles again
            // after the button has been shown.
            if (!fragment.svgDrawable.isRunning() && fragment.enterView.getVisibility() != View.VISIBLE) {
                fragment.svgDrawable.start();
                // the enter button takes its place, unseen until GuideAnimationRunnable fades it in after the icon
                fragment.enterView.setAlpha(0f);
                fragment.enterView.setVisibility(View.VISIBLE);
            }
        } else if (position < last - 1) {
            fragment.anchorView.setTranslationX(fragment.anchorOffset);
        }
    }

    /**
     * Fades the page title out towards the middle of a swipe and in again as the next page
     * settles.
     */
    static void onScrollOffsetChanged(GuideFragment fragment, float positionOffset) {
        // Example: offset 0.25 gives alpha 0.5, 0.5 gives 0, and 0.9 gives 0.8. The alpha is the
        // same at equal distances from either page.
        float distance = Math.min(positionOffset, 1f - positionOffset);
        fragment.itemSwitcher.setAlpha(1f - 2f * distance);
    }

    /**
     * Puts the icon at its starting place once the sizes are measured.
     */
    static void applyMeasuredLayout(GuideFragment fragment) {
        int current = fragment.viewPager.getCurrentItem();
        // Matches what onGuideScrolled would show for the current page, but does not start the
        // animation.
        fragment.anchorView.setTranslationX(current == fragment.guideItems.size() - 1 ? 0f : fragment.anchorOffset);
    }

    @Override
    public void onDestroyView() {
        // svgDrawable is null when onCreateView never built the view; otherwise its animation is
        // stopped along with the view.
        if (svgDrawable != null) {
            svgDrawable.stop();
        }
        super.onDestroyView();
    }

    /**
     * The guide's pictures, one page each.
     */
    final class GuideImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            // Each page is a new ImageView, scaled to fit inside the page without cropping.
            // instantiateItem returns the view itself, hence the identity test in
            // isViewFromObject.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(guideItems.get(position).imageRes);
            container.addView(image);
            return image;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
