/*
 * Shows one native article tab as a vertical list with dividers, pull-to-refresh and load-more.
 * The adapter is driven by an ArticleListModel that gets its tab info in initView. Loading, model
 * changes and state changes are passed to helper classes, each given this fragment. Clicking an
 * article marks it read, opens the shared article detail page and redraws the list so the read
 * state shows.
 */
package cn.brivovia.gamemanager.game.article;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleListModel;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.uilib.adapter.recyclerview.RecyclerViewAdapter;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.DataModel;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentFooter;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.loadmore.e;
import in.srain.cube.views.ptr.loadmore.j;
import in.srain.cube.views.ptr.n;
import in.srain.cube.views.ptr.q;

import org.json.JSONObject;

/**
 * 资讯列表页
 *
 */
@StatName("资讯列表本地页")
public class GameArticleListFragment extends AdapterViewFragment implements ArticleClickListener {

    /**
     * tab标签信息，包含 articleId，gameId，isVideo，stateA1 等信息
     */
    ArticleTabInfo tabInfo;
    /**
     * Created once by getModel; the constructor and createModel both go through it, so the adapter
     * and the base class share this one instance, which is given this fragment.
     */
    private ArticleListModel model;
    private RecyclerView recyclerView;

    @Override
    protected final DataModel createModel() {
        return getModel();
    }

    public GameArticleListFragment() {
        // Creating the model in the constructor means it exists before any lifecycle callback asks
        // for it through createModel.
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

        // 初始化 Model
        if (getBundleArguments() != null) {
            // GameArticleFragment.newFragment stores the tab under this key; the saved-state read
            // below covers a recreation where the arguments no longer hold it.
            tabInfo = getBundleArguments().getParcelable("bundle_article_tab_info");
        }
        if (tabInfo == null) {
            tabInfo = savedInstanceState.getParcelable("bundle_article_tab_info");
        }

        ((ArticleListModel) getDataModel()).tabInfo = tabInfo;
        // 初始化适配器
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(getActivity(), model);

        // Lazy getter so the list view is looked up once from the game_article_list layout.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // 添加分隔线
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), CommonUtil.getScreenWidth(getContext()), 1);
        // The divider is one pixel high and as wide as the screen.
        divider.setBounds(0, 0, CommonUtil.getScreenWidth(getContext()), 1);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(divider, true, false));

        getRecyclerView().setAdapter(adapter);

        // 初始化加载更多的 View
        e loadView = new e(getActivity());
        loadView.b = R.string.txt_no_more_data;
        loadMoreContainer.a((View) loadView);
        loadMoreContainer.a((j) loadView);
        loadMoreContainer.c();

        // 设置加载监听逻辑
        loadMoreContainer.a(new ArticleLoadListener(this));
        // 为模型添加观察者，Model 有变化时通知观察者
        model.addObserver(new ArticleModelObserver(this));
        // 注册状态监听器
        stateView.setOnStateChangeListener(new ArticleStateListener(this));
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

    private ArticleListModel getModel() {
        if (model == null) {
            model = new ArticleListModel(this);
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
        // Pull-to-refresh handling is given this fragment so it can act on the list and model.
        return new ArticleListPtrHandler(this);
    }

    @Override
    public final void onArticleClick(ArticleInfo articleInfo, boolean isPlay) {
        // 设置该标题为已读
        articleInfo.isReaded = true;

        // The tab's stateA1 is sent as "a1", and the tab's articleId as "type", on every detail
        // page opened from this list.
        String stateA1 = tabInfo.stateA1;

        JSONObject pageParams = new JSONObject();
        CommonUtil.putJson(pageParams, "id", articleInfo.id);
        CommonUtil.putJson(pageParams, "type", tabInfo.articleId);
        CommonUtil.putJson(pageParams, "a1", stateA1);

        PageRouter.openPage("common", 0, "/article/detail.html", pageParams);
        // Redraws all rows so the isReaded flag set above is shown.
        getRecyclerView().getAdapter().notifyDataSetChanged();

        // The event is sent on every article click.
        TaskNotifier.notifyEvent("look_new_game_topic");
    }

    @Override
    public final void onTabVisible() {
        // Called by GameArticleFragment when its toolbar is clicked while this tab is shown.
        getRecyclerView().scrollToPosition(0);
    }
}
