/*
 * Base fragment that puts the pager from BaseViewPagerFragment in a vertical layout, with a
 * toolbar and tab strip above it. onCreateView builds this layout once and caches it in
 * contentView. Later calls detach the cached view from its old parent and return it again, so the
 * pager and toolbar outlive view recreation. Subclasses supply pages through createTabFragment.
 * They can also hook onToolBarReady, which runs once on first build, and onContentReady, which
 * runs on every onCreateView. onPageSelected is the third hook; TabPageChangeListener calls it
 * before updating currentPosition.
 */
package cn.brivovia.gamemanager.game.open;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.BaseViewPagerFragment;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

public abstract class BaseToolbarViewPagerFragmentWrapper extends BaseViewPagerFragment {
    /**
     * Written only by TabPageChangeListener, after onPageSelected returns. Inside that hook it
     * still holds the previous page.
     */
    protected int currentPosition = 0;
    protected View contentView;
    protected SubToolBar toolBar;
    protected TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // Expects the base onCreateView to return the pager itself, since the result is cast
            // to ViewPager.
            viewPager = (ViewPager) super.onCreateView(inflater, container, savedInstanceState);
            setupViewPager(false);
            LinearLayout contentContainer = new LinearLayout(getContext());
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            // Height 0 with weight 1 lets the pager fill the space left under
            // the toolbar.
            contentContainer.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            View toolBarContainer = LayoutInflater.from(getContext()).inflate(R.layout.open_service_test_tool_bar, contentContainer, false);
            // Index 0 places the toolbar above the pager.
            contentContainer.addView(toolBarContainer, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            toolBar = (SubToolBar) toolBarContainer.findViewById(R.id.toolbar);
            // Runs before tabLayout is assigned, so an override must not use tabLayout.
            onToolBarReady(toolBar);
            tabLayout = (TabLayout) toolBarContainer.findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            contentView = contentContainer;
        } else {
            // A view can have only one parent, and adding it to a new container while it still has
            // one throws IllegalStateException. The cached view is therefore removed from its old
            // parent first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        // Called on both the build path and the reuse path, so work done in an override repeats
        // each time the view is recreated.
        onContentReady(contentView);
        return contentView;
    }

    @Override
    public ViewPager createViewPager(LayoutInflater inflater) {
        return new ViewPager(getContext());
    }

    /**
     * The child page at the position.
     */
    public abstract BaseFragment createTabFragment(int position);

    @Override
    public final BaseFragment createFragment(int position) {
        // Final, so subclasses supply pages only through createTabFragment.
        return createTabFragment(position);
    }

    protected void onToolBarReady(SubToolBar toolBar) {
    }

    protected void onContentReady(View contentView) {
    }

    public final int getToolbarType() {
        return 2;
    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    protected void onPageSelected(int position) {
    }
}
