/*
 * Builds a tabbed pager of article pages from the launch arguments. onCreateView gets the tab list
 * either as a ready parcelable list or by parsing an "h5Params" JSON string in parseTabs, then
 * copies the tab names into the pager titles. newFragment later creates a native list, native
 * video or web page for each tab. The tab list, title and h5Params are shared state that
 * onSaveInstanceState writes back under the same keys onCreateView reads. Pages are kept by
 * position so onToolBarItemClick can notify the page currently shown.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.base.config.url.UrlConfig;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.hybird.link.scheme.LinkScheme;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.UrlUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章tab包装类
 *
 */
@StatName("游戏资讯Tab页")
public class GameArticleFragment extends BaseViewPagerFragmentWrapper {

    /**
     * Tab descriptors in pager order; newFragment and onTabSelected index this list by pager
     * position, and onCreateView never leaves it null once it has run.
     */
    protected ArrayList<ArticleTabInfo> articleTabs;

    /**
     * Host prepended to tab URLs that start with "/"; it is read in onCreateView before parseTabs
     * runs, so it is already set when parseTabs builds the URLs.
     */
    protected String baseUrl;

    /**
     * Pages created by newFragment, keyed by pager position; a position with no entry is skipped
     * by onToolBarItemClick.
     */
    protected SparseArrayCompat<BaseFragmentWrapper> fragments = new SparseArrayCompat<>();

    protected String title;

    /**
     * Raw JSON string taken from the arguments by parseTabs, kept only so onSaveInstanceState can
     * write it out again.
     */
    protected String h5Params;

    /**
     * Statistic value taken from the "a1" argument or the "a1" key of h5Params, and recorded with
     * the page-view stat in onCreateView.
     */
    protected String statA1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only when no root view exists yet, so a view that is kept and shown again
        // reuses the tabs that were already built.
        if (rootView == null) {
            baseUrl = UrlConfig.getInstance().getH5Host();
            Bundle bundle = getBundleArguments();
            if (bundle == null) {
                articleTabs = new ArrayList<>();
            } else {
                // Saved state is used only when the arguments carry neither key, so arguments
                // always win when they have either one.
                if (!bundle.containsKey("bundle_article_list_info") && !bundle.containsKey("h5Params")
                        && savedInstanceState != null) {
                    bundle = savedInstanceState;
                }
                // Parcelable path: title and statA1 come straight from the bundle; on the JSON
                // path parseTabs sets these fields while it walks the keys.
                if (bundle.containsKey("bundle_article_list_info")) {
                    articleTabs = bundle.getParcelableArrayList("bundle_article_list_info");
                    title = bundle.getString("title");
                    statA1 = bundle.getString("a1");
                } else {
                    articleTabs = parseTabs(bundle);
                }

                // Recorded after both paths, so statA1 has been filled from whichever source was
                // used.
                StatAggregator.getInstance().recordThreeFields("pg_newslist", statA1, "");

                // getParcelableArrayList gives null when the key holds no list; an empty list
                // keeps fillTitles and the tab lookups from failing.
                if (articleTabs == null) {
                    articleTabs = new ArrayList<>();
                }
            }

            fillTitles();
            // The tab mode is changed only above five tabs: six tabs switch it, five keep the
            // default.
            if (tabLayout != null && articleTabs.size() > 5) {
                tabLayout.setTabMode(0);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match the ones onCreateView reads; since the list itself is saved, a recreated
        // fragment takes the parcelable path even if the tabs first came from h5Params.
        super.onSaveInstanceState(outState);
        if (articleTabs != null) {
            outState.putParcelableArrayList("bundle_article_list_info", articleTabs);
        }
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(h5Params)) {
            outState.putString("h5Params", h5Params);
        }
    }

    @Override
    public final CharSequence getToolBarTitle() {
        return title;
    }

    /**
     * 初始化顶部导航栏标题
     */
    private void fillTitles() {
        // titles[i] is the name of articleTabs.get(i), so the pager labels line up with the
        // positions newFragment receives.
        titles = new String[articleTabs.size()];

        int i = 0;
        for (ArticleTabInfo articleTabInfo : articleTabs) {
            titles[i++] = articleTabInfo.tabTitle;
        }
    }

    /**
     * 解析H5参数，获取tab基本信息
     *
     * @param arguments H5 参数
     * @return 该方法必须返回一个List<ArticleTabInfo>的不为null的对象
     */
    private ArrayList<ArticleTabInfo> parseTabs(Bundle arguments) {
        // Never returns null: empty or "{}" input, a missing or empty "tabs" entry, and JSON that
        // fails to parse all give an empty list.
        ArrayList<ArticleTabInfo> articleTabInfoList = new ArrayList<>();

        // 解析h5Params
        h5Params = arguments.getString("h5Params");
        if (TextUtils.isEmpty(h5Params) || "{}".equals(h5Params)) {
            return articleTabInfoList;
        }

        try {
            JSONObject h5ParamsObj = new JSONObject(h5Params);

            // Each key is handled once: "tabIndex" and "tabs" are skipped, "title" and "a1" go
            // into fields, and every other key becomes an "&key=value" pair added to each tab URL.
            Iterator iterator = h5ParamsObj.keys();

            StringBuilder others = new StringBuilder();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.equals("tabIndex") || key.equals("tabs")) {
                    continue;
                }
                if ("title".equals(key)) {
                    title = h5ParamsObj.optString(key, "");
                } else if ("a1".equals(key)) {
                    statA1 = h5ParamsObj.optString(key, "");
                } else {
                    // Example: keys "title":"T", "gameId":5, "x":"y" give title "T" and others
                    // "&gameId=5&x=y"; the leading "&" is cut off below, giving "gameId=5&x=y".
                    others.append("&").append(key).append("=").append(h5ParamsObj.optString(key, ""));
                }
            }

            // PageUrl的其他参数
            String otherKvs = "";
            if (!TextUtils.isEmpty(others)) {
                otherKvs = others.substring(1);
            }

            // "tabs" may be a real JSON array or a string holding one; the second form is parsed
            // here and throws JSONException if the text is not an array.
            JSONArray tabs = h5ParamsObj.optJSONArray("tabs");
            if (tabs == null && h5ParamsObj.has("tabs")) {
                tabs = new JSONArray(h5ParamsObj.optString("tabs"));
            }

            if (tabs == null || tabs.length() <= 0) {
                return articleTabInfoList;
            }

            // tabIndex is the position in the JSON array, so an entry that is not an object is
            // skipped and leaves a gap in the index numbers.
            for (int i = 0, m = tabs.length(); i < m; i++) {
                JSONObject jsonObject = tabs.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                ArticleTabInfo articleTabInfo = new ArticleTabInfo();
                articleTabInfo.tabIndex = i;
                articleTabInfo.tabTitle = jsonObject.optString("name");

                String pageUrl = jsonObject.optString("url");

                // Example: url "/news/list?fid=3" with otherKvs "gameId=5" becomes
                // "/news/list?fid=3&gameId=5", and then gets baseUrl in front because it starts
                // with "/".
                if (!TextUtils.isEmpty(otherKvs)) {
                    if (pageUrl.contains("?")) {
                        pageUrl += "&" + otherKvs;
                    } else {
                        pageUrl += "?" + otherKvs;
                    }
                }

                if (pageUrl.startsWith("/")) {
                    articleTabInfo.pageUrl = baseUrl + pageUrl;
                } else {
                    articleTabInfo.pageUrl = pageUrl;
                }

                // Tab fields are read from the final URL's query; an absent "fid" or "gameId"
                // reads as 0 and an absent "isVideo" reads as false.
                if (!TextUtils.isEmpty(articleTabInfo.pageUrl)) {
                    JSONObject pageUrlMap = UrlUtil.parseParams(articleTabInfo.pageUrl, true);
                    articleTabInfo.articleId = pageUrlMap.optInt("fid");
                    articleTabInfo.gameId = pageUrlMap.optInt("gameId");
                    articleTabInfo.isVideo = pageUrlMap.optBoolean("isVideo");
                    articleTabInfo.stateA1 = pageUrlMap.optString("a1");
                    articleTabInfo.pullRefreshMode = 1;
                }
                articleTabInfoList.add(articleTabInfo);
            }
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        return articleTabInfoList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final BaseFragment newFragment(int position) {
        // position must be within articleTabs, which has one entry per title given to the pager.
        ArticleTabInfo articleTabInfo = articleTabs.get(position);

        BaseFragment fragment;
        // URLs with the native link prefix open a native page, video or list depending on isVideo;
        // empty or any other URL opens a web page.
        if (!TextUtils.isEmpty(articleTabInfo.pageUrl) && articleTabInfo.pageUrl.startsWith(LinkScheme.NATIVE.prefix)) {
            UrlUtil.parseParams(articleTabInfo.pageUrl, true);
            if (articleTabInfo.isVideo) {
                fragment = createFragment(GameArticleVideoFragment.class.getName());
            } else {
                fragment = createFragment(GameArticleListFragment.class.getName());
            }
        } else {
            fragment = createFragment(GameArticleWebFragment.class.getName());
        }

        Bundle bundle = new Bundle();
        // Child pages read their tab from this key in initView.
        bundle.putParcelable("bundle_article_tab_info", articleTabInfo);

        fragment.bundleArguments = bundle;
        // Replaces any page kept earlier at the same position, so the map always holds the latest
        // page made for each tab.
        fragments.put(position, (BaseFragmentWrapper) fragment);
        return fragment;
    }

    @Override
    protected final void bindSearchBar(View fakeSearchBar) {

    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        ArticleTabInfo articleTabInfo = articleTabs.get(tab.getPosition());
        // The key joins the tab's stateA1 with backticks; for stateA1 "s" it is "tab_custom`s``".
        StatAggregator.getInstance().recordKeyCounted("tab_custom`" + articleTabInfo.stateA1 + "``", true);
    }

    @Override
    public final void onToolBarItemClick() {
        // Only the page at the pager's current position is told it was revisited; the list and
        // video pages respond by scrolling to the top.
        int position = viewPager.getCurrentItem();
        BaseFragmentWrapper baseFragmentWrapper = fragments.get(position);
        if (baseFragmentWrapper != null) {
            baseFragmentWrapper.onTabVisible();
        }
    }
}
