/*
 * Shows one video tab as a vertical list that uses the video item layout and view holder, with
 * this fragment as the click listener. Setup matches the article list page: the tab is read from
 * the arguments or saved state, handed to an ArticleVideoModel, and loading, model and state
 * changes go to helper classes that receive this fragment. A click either plays the article's
 * first media with duration and count statistics, or opens the shared article detail page.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleMedia;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleVideoModel;
import cn.brivovia.gamemanager.game.article.viewholder.GameArticleVideoViewHolder;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.uilib.adapter.recyclerview.RecyclerViewAdapter;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.DataModel;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentFooter;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.VideoPlayUtil;
import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.loadmore.e;
import in.srain.cube.views.ptr.loadmore.j;
import in.srain.cube.views.ptr.n;
import in.srain.cube.views.ptr.q;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 视频列表页
 *
 */
@StatName("资讯视频列表页")
public class GameArticleVideoFragment extends AdapterViewFragment implements ArticleClickListener {

    /**
     * tab 信息
     */
    ArticleTabInfo tabInfo;
    /**
     * Created once by getModel, from the constructor and from createModel, so the adapter and the
     * base class share one instance.
     */
    private ArticleVideoModel model;
    private RecyclerView recyclerView;

    @Override
    protected final DataModel createModel() {
        return getModel();
    }

    public GameArticleVideoFragment() {
        getModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoftInputMode(17);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.game_article_list;
    }

    @Override
    protected final void setupPtrFrame(n ptrFrameLayout) {
        super.setupPtrFrame(ptrFrameLayout);
    }

    @Override
    protected final void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        // 初始化 tab 信息
        if (getBundleArguments() != null) {
            tabInfo = getBundleArguments().getParcelable("bundle_article_tab_info");
        }

        if (tabInfo == null) {
            // Fallback for a recreation where the arguments do not hold the tab;
            // onSaveInstanceState writes it under the same key.
            tabInfo = savedInstanceState.getParcelable("bundle_article_tab_info");
        }

        ((ArticleVideoModel) getDataModel()).tabInfo = tabInfo;
        // 初始化Adapter
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(getActivity(), model, R.layout.layout_game_article_video_item, GameArticleVideoViewHolder.class, this);
        // The adapter above passes this fragment to each view holder, and onArticleClick receives
        // the clicks.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), CommonUtil.getScreenWidth(getContext()), 1);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(divider, true, false));
        getRecyclerView().setAdapter(adapter);

        // 初始化加载更多RecycleView
        e loadingMoreView = new e(getActivity());
        loadingMoreView.b = R.string.txt_no_more_data;
        loadMoreContainer.a((View) loadingMoreView);
        // 设置加载更多View
        loadMoreContainer.a((j) loadingMoreView);
        loadMoreContainer.c();
        // 添加监听器
        loadMoreContainer.a(new ArticleVideoLoadListener(this));
        // 添加观察者
        model.addObserver(new ArticleVideoModelObserver(this));
        // 添加状态监听器
        stateView.setOnStateChangeListener(new ArticleVideoStateListener(this));

        // The page starts in the content state instead of a loading state.
        showContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so initView can restore the tab when the arguments do not hold it.
        outState.putParcelable("bundle_article_tab_info", tabInfo);
    }

    public final RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.list_view);
        }
        return recyclerView;
    }

    final void showContent() {
        showState(NGStateView.ContentState.CONTENT);
        loadMoreContainer.l_().a(2);
    }

    private ArticleVideoModel getModel() {
        if (model == null) {
            model = new ArticleVideoModel();
        }
        return model;
    }

    @Override
    protected final void bindLoadFooter(SubFragmentFooter loadFooter) {

    }

    @Override
    public final Class getActivityClass() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final q createPtrHandler() {
        return new ArticleVideoPtrHandler(this);
    }

    @Override
    public final void onArticleClick(ArticleInfo articleInfo, boolean isPlay) {
        String stateA1 = tabInfo.stateA1;
        // isPlay chooses between playing the video in place and opening the detail page.
        if (isPlay) {
            ArrayList<ArticleMedia> videos = articleInfo.medias;
            // 视频的时长统计
            if (videos != null && videos.size() > 0) {
                StatInfo statInfo = new StatInfo();
                statInfo.action = "detail_news_duration";
                statInfo.a1 = "xy_xyqz_sp";
                // a2 carries the tab's articleId as text, so duration stats can be grouped by tab.
                statInfo.a2 = String.valueOf(tabInfo.articleId);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(videos.get(0).href);
                // Both stat keys join stateA1, the article id and the gameId with backticks; for
                // "s", 7 and 9 the first key is "btn_playvideo`s`7`9".
                VideoPlayUtil.play(urls, null, null, null, statInfo);

                // 触发播放统计
                StatAggregator.getInstance().recordKeyCounted("btn_playvideo`" + stateA1 + "`" + articleInfo.id + "`" + articleInfo.gameId, true);
                // 触发视频详情页面统计
                StatAggregator.getInstance().recordKeyCounted("detail_news`" + stateA1 + "`" + articleInfo.id + "`" + articleInfo.gameId, true);
            }
        } else {
            // Uses the same detail page and parameters as the article list page, but sets no read
            // flag and does not redraw the list.
            JSONObject pageParams = new JSONObject();
            CommonUtil.putJson(pageParams, "id", articleInfo.id);
            CommonUtil.putJson(pageParams, "type", tabInfo.articleId);
            CommonUtil.putJson(pageParams, "a1", stateA1);
            PageRouter.openPage("common", 0, "/article/detail.html", pageParams);
        }
        // The event is sent on every click, whether or not a video played.
        TaskNotifier.notifyEvent("look_new_game_topic");
    }

    @Override
    public final void onTabVisible() {
        // Called by GameArticleFragment when its toolbar is clicked while this tab is shown.
        getRecyclerView().scrollToPosition(0);
    }
}
