/*
 * Abstract tab page built in code: a SubToolBar, an inflated TabLayout and a SwipeViewPager
 * stacked in a vertical FlyAnimationLinearLayout. The view tree is built on the first onCreateView
 * and reused after that. Subclasses set tabTitles, which fixes the page count and the titles, and
 * supply each page through createTabFragment. The hooks onSetupHeader and onAddContentView run at
 * fixed points of the build.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationLinearLayout;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.BaseViewPagerFragment;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

/**
 * A page of tabs: a toolbar, a tab strip and a pager of child pages, all inside a layout that
 * download icons can fly across (to the toolbar's download button). Subclasses give the tab
 * titles and the child page of each tab.
 */
public abstract class FlyAnimViewPagerFragment extends BaseViewPagerFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Read by getPageCount and getPageTitle; null means no pages.
     */
    public String[] tabTitles;
    public SubToolBar toolBar;
    public TabLayout tabLayout;
    public FlyAnimationLinearLayout flyAnimationLayout;

    /**
     * The child page of the tab at the position.
     */
    protected abstract BaseFragment createTabFragment(int position);

    /**
     * Whether the pager follows swipes; when not, tabs change only by the tab strip.
     */
    public boolean allowsPageSwipe() {
        return true;
    }

    /**
     * Sets up the header (the toolbar) once it is made.
     */
    protected void onSetupHeader(View viewHeader) {
    }

    /**
     * Adds to the page's layout once the toolbar, tab strip and pager are in it.
     */
    protected void onAddContentView(LinearLayout contentLayer) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; when onCreateView runs again, the kept layout is detached from its old
        // parent, since a view can have only one parent.
        if (flyAnimationLayout == null) {
            flyAnimationLayout = new FlyAnimationLinearLayout(getActivity());
            flyAnimationLayout.setOrientation(LinearLayout.VERTICAL);
            toolBar = new SubToolBar(getActivity());
            flyAnimationLayout.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            onSetupHeader(toolBar);
            // Inflated without attaching, so the addView below supplies its layout params, with a
            // height fixed by top_nav_bg_height.
            tabLayout = (TabLayout) inflater.inflate(R.layout.tab_layout, flyAnimationLayout, false);
            flyAnimationLayout.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.top_nav_bg_height)));
            viewPager = createViewPager(inflater);
            // Height 0 with weight 1 lets the pager take all the height the toolbar and tab strip
            // leave.
            flyAnimationLayout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            // Subclass additions go below the pager, before the pager is set up and tied to the
            // tabs.
            onAddContentView(flyAnimationLayout);
            setupViewPager(true);
            tabLayout.setOnTabSelectedListener(this);
            tabLayout.setupWithViewPager(viewPager);
        } else if (flyAnimationLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) flyAnimationLayout.getParent()).removeView(flyAnimationLayout);
        }
        return flyAnimationLayout;
    }

    @Override
    public ViewPager createViewPager(LayoutInflater inflater) {
        // SwipeViewPager asks allowsPageSwipe on every touch, so a subclass may change its answer
        // at any time.
        return new SwipeViewPager(getActivity(), this);
    }

    @Override
    public final BaseFragment createFragment(int position) {
        // Final, so subclasses give pages only through createTabFragment.
        return createTabFragment(position);
    }

    @Override
    public final int getPageCount() {
        return tabTitles == null ? 0 : tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Out-of-range positions give an empty title: with three titles, position 5 gives "".
        return tabTitles == null || position >= tabTitles.length ? "" : tabTitles[position];
    }

    /**
     * The tab callbacks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * A pager that ignores swipes while its page does not allow them.
     */
    private static final class SwipeViewPager extends ViewPager {
        private final FlyAnimViewPagerFragment page;

        SwipeViewPager(Context context, FlyAnimViewPagerFragment page) {
            super(context);
            this.page = page;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // When swipes are not allowed, the pager returns false without calling super, so it
            // neither intercepts nor scrolls, and touches reach the child page.
            return page.allowsPageSwipe() && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return page.allowsPageSwipe() && super.onTouchEvent(event);
        }
    }
}
