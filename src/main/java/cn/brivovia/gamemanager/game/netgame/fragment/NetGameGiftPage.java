/*
 * Shows four gift web tabs in a fixed order. Each tab URL is baseUrl plus "/gift-N.html" plus any
 * query copied from the "url" argument. On each tab change the page sets swiping, the title, a
 * stat and the pull-refresh flag. The toolbar gets a GiftToolbarListener and the pull layout gets
 * a GiftPullHandler, and both read this page's fields. getTabAlias maps tab positions to the stat
 * aliases used here and in GiftPullHandler.
 */
package cn.brivovia.gamemanager.game.netgame.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.title.callback.TitleReadyCallback;
import cn.brivovia.library.uilib.adapter.webFragment.AbstractMultiWebPage;
import cn.brivovia.library.uilib.adapter.webFragment.WebPageTab;
import cn.brivovia.library.uilib.generic.SlidingTabView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PendingHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包首页
 */
@StatName(value = "游戏礼包首页")
public class NetGameGiftPage extends AbstractMultiWebPage implements TitleReadyCallback, SlidingTabView.OnTabSelectListener {

    @Override
    protected final List<WebPageTab> getPages() {
        // The query stays empty when the "url" argument is missing or has no '?'. For "abc?ch=7"
        // it becomes "?ch=7", '?' included, so the first tab's URL ends in "/gift-1.html?ch=7".
        String query = "";
        final String url = getBundleArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            final int index = url.indexOf('?');
            if (index != -1) {
                query = url.substring(index);
            }
        }

        final List<WebPageTab> uiPages = new ArrayList<WebPageTab>();

        // 发号中心
        WebPageTab nGTitleBarTab = new WebPageTab();
        // Only this first tab gets type 0; the other three use 1.
        nGTitleBarTab.type = 0;
        nGTitleBarTab.title = context.getString(R.string.txt_tab_deliver_center);
        nGTitleBarTab.url = baseUrl + "/gift-1.html" + query;
        uiPages.add(nGTitleBarTab);

        // 领取礼包
        nGTitleBarTab = new WebPageTab();
        nGTitleBarTab.type = 1;
        nGTitleBarTab.title = context.getString(R.string.txt_tab_get_gift);
        nGTitleBarTab.url = baseUrl + "/gift-2.html" + query;
        uiPages.add(nGTitleBarTab);

        // 领取激活码
        nGTitleBarTab = new WebPageTab();
        nGTitleBarTab.type = 1;
        nGTitleBarTab.title = context.getString(R.string.txt_tab_get_activation);
        nGTitleBarTab.url = baseUrl + "/gift-3.html" + query;
        uiPages.add(nGTitleBarTab);

        // 号码盒子
        nGTitleBarTab = new WebPageTab();
        nGTitleBarTab.type = 1;
        nGTitleBarTab.title = context.getString(R.string.txt_tab_number_box);
        nGTitleBarTab.url = baseUrl + "/gift-4.html" + query;
        uiPages.add(nGTitleBarTab);

        // Position-based code depends on this order. getTabAlias uses positions 0 to 3, and
        // onTabChanged also recognises the fourth tab by its "/gift-4.html" URL.
        return uiPages;
    }

    @Override
    public final void onTitleReady(String title) {

    }

    @Override
    public final void onTabSelected(int position, String alias) {

    }

    @Override
    protected final void initToolBar() {
        // The base setup runs first, then the title is taken from tabList at currentIndex, so that
        // entry must already exist.
        super.initToolBar();
        toolBar.setTitle(tabList.get(currentIndex).title);
        toolBar.statTag = "fx_yxlb";
        toolBar.setSearchVisible(true);
        // This replaces any listener set by the base setup.
        toolBar.listener = new GiftToolbarListener(this);
    }

    @Override
    protected final void onTabChanged(int position) {
        // 前两个 tab 允许左右滑动
        if (position == 0 || position == 1) {
            // Pager swiping and the gesture flag are on only for tabs 0 and 1. Tabs 2, 3 and any
            // other position turn both off.
            viewPager.scrollEnabled = true;

            gestureEnabled = true;
        } else {
            viewPager.scrollEnabled = false;

            gestureEnabled = false;
        }

        String tabInfo = "";
        String tabAlias = getTabAlias(position);
        // Positions outside 0..3 get an empty alias, so no "tab_gift" stat is recorded for them.
        if (!TextUtils.isEmpty(tabAlias)) {
            tabInfo = tabAlias;
            if (!TextUtils.isEmpty(tabInfo)) {
                StatAggregator.getInstance().recordTwoFields("tab_gift", tabInfo);
            }
        }
        toolBar.setTitle(tabList.get(position).title);

        // Pull refresh is off only when the tab URL contains "/gift-4.html", which is position 3.
        // GiftPullHandler reads this flag before allowing a pull.
        pullRefreshEnabled = !tabList.get(position).url.contains("/gift-4.html");
    }

    /**
     * Maps a tab position to its stat alias, for example 2 gives "jhm" and 7 gives "". The method
     * is static because GiftPullHandler calls it with the pager index.
     */
    static String getTabAlias(int position) {
        String alias = "";
        switch (position) {
            case 0:
                alias = "fhzx";
                break;
            case 1:
                alias = "qlb";
                break;
            case 2:
                alias = "jhm";
                break;
            case 3:
                alias = "chx";
                break;
            default:
                break;
        }
        return alias;
    }

    @Override
    protected final void initPullRefresh() {
        ptrFrameLayout.h = true;
        ptrFrameLayout.b(context.getResources().getDimensionPixelSize(R.dimen.size_65));
        ptrFrameLayout.a(context.getResources().getDimensionPixelSize(R.dimen.size_65));
        // The header and GiftPullHandler are created only on the first call. Later calls reapply
        // the settings above but keep the existing header and handler.
        if(pendingHeader == null) {
            pendingHeader = new PendingHeader(context);
            // The height is 300dp in pixels.
            pendingHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(context, 300f)));
            ptrFrameLayout.a(pendingHeader);
            ptrFrameLayout.j = new GiftPullHandler(this);
        }
    }
}
