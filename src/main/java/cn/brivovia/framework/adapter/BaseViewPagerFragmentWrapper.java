/*
 * Builds a tabbed pager fragment whose views are created once and then kept in rootView. A
 * vertical LinearLayout holds, from top to bottom, a toolbar, a search bar, a tab layout and the
 * ViewPager. Subclasses supply titles, which set the page count and the tab labels, create each
 * page in newFragment, and bind the search bar. The starting tab is read from the fragment
 * arguments before the tab layout is linked to the pager. Tab clicks, selectTab and
 * restoreSelectedTab all write selectedIndex, and toolbar clicks come back through ToolBarCallback
 * to refreshPage, onToolBarItemClick and showMoreMenu.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.BaseViewPagerFragment;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.uilib.adapter.title.TitleMenuItem;
import cn.brivovia.library.uilib.adapter.title.callback.TitleMenuCallback;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.MoreMenuHelper;
import cn.brivovia.modules.share.ShareLauncher;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseViewPagerFragmentWrapper extends BaseViewPagerFragment implements StatPage, TabLayout.OnTabSelectedListener {

    public BrivoViaClientApplication application;
    public SubToolBar subToolBar;
    public String[] titles;
    public TabLayout tabLayout;
    protected View searchBar;
    /**
     * Index of the current tab, 0 at start. It is written by restoreSelectedTab, selectTab and
     * onTabSelected.
     */
    public int selectedIndex = 0;

    private String pageName;

    public ArrayList<TitleMenuItem> titleItems;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        application = BrivoViaClientApplication.getInstance();
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only on the first call. Later calls reuse rootView, so the views
        // keep their state when the fragment's view is created again.
        if (rootView == null) {
            // The pager must be stored first, because createContentLayout adds viewPager to the
            // layout and restoreSelectedTab moves it to the restored page.
            viewPager = (ViewPager) super.onCreateView(inflater, container, savedInstanceState);
            rootView = createContentLayout(inflater);
            restoreSelectedTab();
            addTabLayout((ViewGroup) rootView, inflater);
            if (tabLayout != null) {
                tabLayout.setOnTabSelectedListener(this);
                tabLayout.setupWithViewPager(viewPager);
            }

            onContentReady();
        } else {
            // A cached root can still be attached to its old container. Android will not add a
            // view that already has a parent, so it is detached here before it is returned.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        // Display is reported on every call, whether the views were just built or taken from the
        // cache.
        BehaviorStat.getInstance().statFragmentDisplay(this, true);

        if (tabLayout != null) {
            // firstShow is true only for the first call that has a tab layout. After that it stays
            // false, so later calls report the tabs as not first shown.
            BehaviorStat.getInstance().statTabLayout(this, tabLayout, firstShow);
            if (firstShow) {
                firstShow = false;
            }
        }

        return rootView;
    }

    public void onContentReady() {
    }

    @Override
    public final BaseFragment createFragment(int position) {
        return newFragment(position);
    }

    public abstract BaseFragment newFragment(int position);

    @Override
    public final int getPageCount() {
        // Null titles give zero pages.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Positions past the end give an empty title: with three titles, position 3 returns "".
        return titles == null || position > titles.length - 1 ? "" : titles[position];
    }

    public final void restoreSelectedTab() {
        // Only the first key found is used, checked in this order: an explicit tab_select_index,
        // then a url mapped through AppUtil.getTabIndex, then a tabIndex inside the h5Params JSON.
        // The h5Params branch stores selectedIndex but does not call setCurrentItem.
        Bundle arguments = getBundleArguments();
        if (arguments.containsKey("tab_select_index")) {
            selectedIndex = arguments.getInt("tab_select_index");
            viewPager.setCurrentItem(selectedIndex);
        } else if (arguments.containsKey("url")) {
            String url = arguments.getString("url");
            if (!TextUtils.isEmpty(url)) {
                selectedIndex = AppUtil.getTabIndex(url);
                viewPager.setCurrentItem(selectedIndex);
            }
        } else if (arguments.containsKey("h5Params")) {
            String jsonString = arguments.getString("h5Params");
            // Empty strings and "{}" are skipped before parsing. If parsing returns null or the
            // JSON has no tabIndex, selectedIndex stays as it was.
            if (!TextUtils.isEmpty(jsonString) && !"{}".equals(jsonString)) {
                JSONObject jsonObject = CommonUtil.toJsonObject(jsonString);
                if (jsonObject != null && jsonObject.has("tabIndex")) {
                    this.selectedIndex = jsonObject.optInt("tabIndex");
                }
            }
        }
    }

    public final void selectTab(int index) {
        // Indexes outside 0 to titles.length - 1 are ignored: with three titles, selectTab(3) does
        // nothing.
        if (index >= 0 && index < titles.length) {
            this.selectedIndex = index;
            viewPager.setCurrentItem(index);
        }
    }

    public View createContentLayout(LayoutInflater factory) {
        // The order of these three calls sets the top-to-bottom order of the views. addTabLayout
        // later counts on the pager being the last child.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        addToolBar(layout);
        addSearchBar(layout);
        addViewPager(layout);
        return layout;
    }

    public void addSearchBar(LinearLayout layout) {
        // Inflated with layout as the parent but not attached to it. It is then added with its own
        // params: full width and bottom_bar_height tall.
        searchBar = getActivity().getLayoutInflater().inflate(R.layout.common_search_bar, layout, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                layout.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        layout.addView(searchBar, layoutParams);
        bindSearchBar(searchBar);
    }

    protected abstract void bindSearchBar(View searchBar);

    public void addToolBar(LinearLayout layout) {
        subToolBar = new SubToolBar(getActivity());
        subToolBar.setId(View.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(subToolBar, layoutParams);
        // Clicks on the toolbar reach this fragment through ToolBarCallback.
        subToolBar.listener = new ToolBarCallback(this);
        subToolBar.setTitle(getToolBarTitle());
    }

    public CharSequence getToolBarTitle() {
        return "";
    }

    public final SubToolBar getToolBar() {
        return subToolBar;
    }

    public void addTabLayout(ViewGroup container, LayoutInflater layoutInflater) {
        // Inflated without a parent, so the params below set its size: full width and
        // top_nav_bg_height tall.
        tabLayout = (TabLayout) layoutInflater.inflate(R.layout.tab_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                container.getContext().getResources().getDimensionPixelSize(R.dimen.top_nav_bg_height));
        // The tab layout is inserted just before the last child, which is the pager. With toolbar,
        // search bar and pager present, index is 2, so the tabs sit between the search bar and the
        // pager.
        int index = container.getChildCount() - 1;
        container.addView(tabLayout, index, layoutParams);
    }

    @Override
    public final ViewPager createViewPager(LayoutInflater layoutInflater) {
        // Each call inflates a new pager with no parent, so the caller must add it to a layout
        // itself.
        return (ViewPager) LayoutInflater.from(getActivity()).inflate(R.layout.custom_view_pager_layout, null);
    }

    public void addViewPager(LinearLayout layout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.addView(viewPager, layoutParams);
        setupViewPager(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps selectedIndex in step when the user switches tabs.
        this.selectedIndex = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void refreshPage() {
        reload();
    }

    public void onToolBarItemClick() {

    }

    public void showMoreMenu() {
        // Uses the callback from getTitleBarAdapter, so every menu shown by this fragment shares
        // one callback instance.
        MoreMenuHelper.getInstance().showMoreMenu(getActivity(), subToolBar, BehaviorStat.getStatName(this), getTitleBarAdapter(), titleItems);
    }

    private TitleMenuCallback titleBarAdapter;

    public TitleMenuCallback getTitleBarAdapter() {
        // Created on first use and reused after that.
        if (titleBarAdapter == null) {
            titleBarAdapter = new TitleMenuCallback();
        }
        return titleBarAdapter;
    }

    private boolean firstShow = true;

    public static void sendStat(String longTitle, String content, String imageUrl, String shareUrl, String shareId, String extra) {
        // The arguments go to ShareLauncher.share in this order: title, content, share URL, image
        // URL, two nulls, and the string "self".
        ShareLauncher.share(longTitle, content, shareUrl, imageUrl, null, null, "self");
    }

    @Override
    public final String getPageName() {
        return pageName;
    }
}
