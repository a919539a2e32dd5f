/*
 * Shows one category's games as a paged list, with pull-to-refresh, a load-more footer, a retry
 * button and a tap that opens game details. onCreate reads the category id, title and tag from the
 * arguments. createModel needs categoryId and tag, so they must be set before it runs. initView
 * builds the list and adapter, attaches the helper classes and starts the first load. Each helper
 * holds this fragment and uses its package-private fields and loadData. Initial load, retry and
 * pull-to-refresh all go through loadData, so FirstPageCallback handles every first-page result.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.home.category.second.model.CategoryGameModel;
import cn.brivovia.gamemanager.home.category.second.viewholder.CategoryGameItemViewHolder;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.recyclerview.RecyclerViewAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.SubListFragment;
import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.model.ListDataModel;
import cn.brivovia.library.uilib.adapter.recyclerview.viewholder.ItemViewHolderFactory;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.n;

import java.util.ArrayList;

@StatName(value = "分类二级页")
public class CategoryDetailFragment extends SubListFragment {

    private int categoryId;

    private String bundleName;

    /**
     * Package-private because ItemClickListener reads it to build the detail page's source string;
     * it also goes to the model and to the page-view record.
     */
    String tag;

    @Override
    protected final ListDataModel createModel() {
        return new CategoryGameModel(categoryId, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageType(18);
        Bundle bundle = getBundleArguments();
        categoryId = bundle.getInt("id");
        bundleName = bundle.getString("bundle_name");
        tag = bundle.getString("tag");
        // Runs on every creation, so each time the page is opened it records one page view for
        // this category's tag.
        StatAggregator.getInstance().recordThreeFields(
                "pageview",
                "fllb",
                tag
        );
    }

    RecyclerView recyclerView;

    RecyclerViewAdapter<TypeEntry> adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_category_detail;
    }

    @Override
    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows appear without animation when FirstPageCallback clears and
        // refills the adapter.
        recyclerView.setItemAnimator(null);

        // A one-pixel-high divider as wide as the screen; setBounds gives the drawable the same
        // size.
        DividerDrawable divider = new DividerDrawable(getContext().getResources().getColor(R.color.color_ffebebeb), CommonUtil.getScreenWidth(getContext()), 1);
        divider.setBounds(0, 0, CommonUtil.getScreenWidth(getContext()), 1);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, true, false));

        ItemViewHolderFactory<TypeEntry> viewHolderFactory = new ItemViewHolderFactory<>(new ItemTypeResolver(this));
        // Registers only view type 0, which matches the type that both model callbacks assign
        // through TypeEntry.toList(games, 0).
        viewHolderFactory.add(0, R.layout.layout_category_game_item2, CategoryGameItemViewHolder.class, new ItemClickListener(this));

        adapter = new RecyclerViewAdapter<>(getContext(), new ArrayList<TypeEntry>(), viewHolderFactory);
        recyclerView.setAdapter(adapter);

        // LoadMoreListener requests the next page when the footer asks for it; showHasMore,
        // showNoMore and showLoadMoreError later set the footer's state.
        loadMoreView = LoadMoreView.attach(adapter, new LoadMoreListener(this));

        setOnRetryListener(new RetryClickListener(this));

        // Loading stays visible until FirstPageCallback switches to content, empty or error.
        showLoading();
        loadData();
    }

    @Override
    protected final void configToolBar(SubToolBar builder) {
        builder.setDownloadVisible(false);
        builder.setTitle(bundleName);
    }

    /**
     * Always starts again from the first page; NextPageCallback is used only by the load-more
     * path.
     */
    final void loadData() {
        ((CategoryGameModel) getModel()).loadFirstPage(new FirstPageCallback(this));
    }

    @Override
    public final void scrollToTop() {
        super.scrollToTop();
        // scrollToTop can be called before initView has assigned recyclerView, and then only the
        // base behaviour runs.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected final void configPtrFrame(n ptrHandler) {
        super.configPtrFrame(ptrHandler);
        ptrHandler.a(new PtrRefreshHandler(this));
    }

}
