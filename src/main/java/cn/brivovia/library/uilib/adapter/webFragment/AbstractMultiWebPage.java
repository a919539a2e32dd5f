/*
 * Builds its whole view in code on the first onCreateView: a vertical column of a SubToolBar, a
 * SlidingTabView and a PtrFrameLayout holding a ControllableViewPager, with one JsWebView per tab.
 * Tabs, strip and pager are kept in step through onPageSelected, which updates currentIndex and
 * calls onTabChanged. All web views are created and loaded up front and live until onDestroy
 * destroys them. Subclasses hook in through initToolBar, initPullRefresh and onTabChanged, which
 * all run during the build.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.ControllableViewPager;
import cn.brivovia.library.uilib.generic.SlidingTabView;
import cn.brivovia.library.webview.JsWebView;

import in.srain.cube.views.ptr.PendingHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * A page of web tabs: a toolbar, a row of tab titles and, under a pull-to-refresh frame, a pager
 * with one web view per tab ({@link #getPages()}). Each tab's page is loaded when the page's view
 * is built. The "tabIndex" argument names the tab shown first (the first one by default). A
 * subclass that implements SlidingTabView.OnTabSelectListener is told of tab taps.
 */
public abstract class AbstractMultiWebPage extends BrivoviaBizFragment implements TopScrollable {

    /**
     * The web host the tab pages are on (UrlConfig's H5 host).
     */
    protected String baseUrl;
    public SubToolBar toolBar;
    protected SlidingTabView tabView;
    public ControllableViewPager viewPager;
    public PtrFrameLayout ptrFrameLayout;
    protected PendingHeader pendingHeader;
    /**
     * The tabs, from getPages, once the view is built.
     */
    protected List<WebPageTab> tabList;
    /**
     * The web view of each tab, by position.
     */
    public JsWebView[] webViews;
    /**
     * Index of the shown tab, kept equal to the pager's item by onPageSelected and used for
     * sharing.
     */
    protected int currentIndex;
    /**
     * Whether a pull on the current tab may refresh it (the pull handler reads it).
     */
    public boolean pullRefreshEnabled = true;
    /**
     * Whether the current tab takes swipe gestures; a subclass sets it per tab, together with the
     * pager's scrollEnabled.
     */
    protected boolean gestureEnabled = true;

    /**
     * The page's tabs, in order.
     */
    protected abstract List<WebPageTab> getPages();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is already there when onCreateView calls getPages.
        baseUrl = UrlConfig.getInstance().getH5Host();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; later calls reuse it, so the web views keep their loaded
        // pages when the view is recreated.
        if (rootView == null) {
            tabList = getPages();
            // The start tab is fixed before any view exists, because the pager and the strip are
            // set to it at the end of the build.
            currentIndex = readTabIndex(tabList.size());
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            rootView = root;

            toolBar = new SubToolBar(getActivity());
            root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            initToolBar();

            tabView = new SlidingTabView(getActivity());
            for (WebPageTab tab : tabList) {
                // The title is used for both arguments of addTab.
                tabView.addTab(tab.title, tab.title);
            }
            // Tab-tap callbacks reach the subclass only when it implements the listener itself.
            if (this instanceof SlidingTabView.OnTabSelectListener) {
                tabView.listener = (SlidingTabView.OnTabSelectListener) this;
            }
            root.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            webViews = new JsWebView[tabList.size()];
            // One web view per tab, all created and loading at once instead of on first show.
            for (int i = 0; i < webViews.length; i++) {
                webViews[i] = new JsWebView(getActivity());
                webViews[i].setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                        // A finished load ends a pull-to-refresh that asked for it.
                        if (newProgress >= 100 && ptrFrameLayout != null) {
                            ptrFrameLayout.refreshComplete(true);
                        }
                    }
                });
                String url = tabList.get(i).url;
                // A tab with an empty or null address gets a blank web view.
                if (!TextUtils.isEmpty(url)) {
                    webViews[i].loadUrl(url);
                }
            }
            viewPager = new ControllableViewPager(getActivity());
            viewPager.setAdapter(new WebPagerAdapter());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Swipes and programmatic moves both pass through here, updating currentIndex
                    // before the strip and the subclass hook.
                    currentIndex = position;
                    tabView.setSelected(position);
                    onTabChanged(position);
                }
            });
            tabView.viewPager = viewPager;

            ptrFrameLayout = new PtrFrameLayout(getActivity());
            ptrFrameLayout.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Zero height with weight 1 lets the frame fill whatever height the toolbar and the
            // strip leave.
            root.addView(ptrFrameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            // Runs after the frame holds the pager, so subclass setup sees the full view
            // hierarchy.
            initPullRefresh();

            // Moves without animation. The strip is selected and onTabChanged is called directly
            // as well, because at index 0 the pager is already on that item and reports no page
            // change.
            viewPager.setCurrentItem(currentIndex, false);
            tabView.setSelected(currentIndex);
            onTabChanged(currentIndex);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The tab the arguments ask for ("tabIndex", from 0), or the first one.
     */
    private int readTabIndex(int count) {
        Bundle args = getBundleArguments();
        // A missing bundle and a missing key both end in a NumberFormatException, since
        // String.valueOf turns a null value into "null".
        String value = args == null ? null : String.valueOf(args.get("tabIndex"));
        try {
            int index = Integer.parseInt(value);
            // Out-of-range values fall back to the first tab: with 3 tabs, "2" gives 2, while "3"
            // or "-1" gives 0.
            return index >= 0 && index < count ? index : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sets up the toolbar; the toolbar's back button closes the page unless a subclass sets its
     * own listener.
     */
    protected void initToolBar() {
        toolBar.setBackVisible(true);
    }

    /**
     * Sets up the pull-to-refresh frame (header, offsets, pull handler).
     */
    protected void initPullRefresh() {
    }

    /**
     * The tab at the position is now shown.
     */
    protected void onTabChanged(int position) {
    }

    /**
     * Whether the page has its tabs, so its title is known.
     */
    public boolean isReady() {
        return tabList != null;
    }

    /**
     * Back on the toolbar: the current tab goes back in its history, or the page closes.
     */
    public void goBack() {
        JsWebView current = getCurrentWebView();
        // Before the view is built, or after onDestroy, there is no web view, so back closes the
        // page.
        if (current != null && current.canGoBack()) {
            current.goBack();
        } else {
            closeFragment();
        }
    }

    /**
     * Whether the current tab is scrolled down, so scrollToTop would move it.
     */
    public boolean canScrollToTop() {
        JsWebView current = getCurrentWebView();
        // Reads the scroll of the web view's core view, the same view scrollToTop moves.
        return current != null && current.getCoreView().getScrollY() > 0;
    }

    @Override
    public void scrollToTop() {
        JsWebView current = getCurrentWebView();
        if (current != null) {
            current.getCoreView().scrollTo(0, 0);
        }
    }

    /**
     * What a share of the page shares: the current tab's title and address.
     */
    public Bundle getShareInfo() {
        Bundle share = new Bundle();
        // Before the view is built, the bundle is returned empty.
        if (tabList != null && currentIndex < tabList.size()) {
            share.putString("title", tabList.get(currentIndex).title);
            share.putString("shareUrl", tabList.get(currentIndex).url);
        }
        return share;
    }

    private JsWebView getCurrentWebView() {
        // The pager's current item indexes webViews directly, because the adapter's pages are
        // exactly that array.
        return webViews == null || viewPager == null ? null : webViews[viewPager.getCurrentItem()];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViews != null) {
            for (JsWebView webView : webViews) {
                // Every tab's web view is destroyed, including those not attached to the pager.
                webView.destroy();
            }
            // Cleared so that getCurrentWebView returns null afterwards.
            webViews = null;
        }
    }

    /**
     * Shows each tab's web view as a page of the pager.
     */
    private final class WebPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return webViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its web view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JsWebView webView = webViews[position];
            // Adding a view that already has a parent throws, so a page still attached here is
            // returned as it is.
            if (webView.getParent() != container) {
                container.addView(webView);
            }
            return webView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches without destroying: the web view keeps its page, and instantiateItem adds
            // it back.
            container.removeView((View) object);
        }
    }
}
