/*
 * Loads one recommendation column in a single request and lists its games with download buttons.
 * onCreateView reads the arguments and builds the toolbar, state view and list once, then calls
 * reload. The fragment is its own request callback: onRequestFinished replaces the rows and
 * onRequestError shows the error state. GameHolder sends taps to the download helper or the detail
 * navigator, tagging both with "tj_" plus the column id.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatName;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐栏目的更多页: every game of one recommendation column ("columnId", titled "param_title"),
 * asked of the recommendation slot "sceneId" (the home feed's by default) with the
 * "recommend_context" given. A tap on a game opens its detail page; its button downloads it.
 */
@StatName(value = "推荐栏目更多")
public class ColumnRecommendMoreFragment extends BrivoviaBizFragment implements RequestManager.RequestCallback {

    /**
     * Games a column page shows at most.
     */
    private static final int GAME_SIZE = 50;

    private String columnId;
    private String sceneId;
    private RecommendContext recommendContext;
    GameAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per rootView, so coming back to the fragment keeps its list and sends no
        // new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.index_column_recommend_more, container, false);
            Bundle args = getBundleArguments();
            columnId = args.getString("columnId");
            sceneId = args.getString("sceneId");
            // A missing or empty scene falls back to the default slot.
            if (TextUtils.isEmpty(sceneId)) {
                sceneId = "9smart_you_may_also_like";
            }
            recommendContext = args.getParcelable("recommend_context");
            // A new RecommendContext is used when none is passed, so the request never gets null.
            if (recommendContext == null) {
                recommendContext = new RecommendContext();
            }

            SubToolBar toolBar = (SubToolBar) findViewById(R.id.tool_bar);
            toolBar.setTitle(args.getString("param_title"));
            toolBar.listener = new SubToolBarListenerAdapter() {
                @Override
                public void onBackClick() {
                    closeFragment();
                }
            };

            setStateView((NGStateView) findViewById(R.id.special_container));
            stateView.setOnRetryClickListener(new ColumnRecommendMoreClickListener(this));

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new GameAdapter(getContext());
            recyclerView.setAdapter(adapter);
            // Called last, after the adapter and state view exist, since the callback writes into
            // both.
            reload();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Asks for the column again, showing the loading state meanwhile.
     */
    final void reload() {
        showState(NGStateView.ContentState.LOADING);
        // Asks for one page of up to GAME_SIZE games and never a later one, which is why
        // onRequestFinished always shows the no-more footer.
        NetRequestManager.getInstance().sendRequest(new IndexListParser(new RecommendPage(1, columnId, 1, GAME_SIZE), sceneId, recommendContext), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        ArrayList<DownLoadItemDataWrapper> wrappers = DownLoadItemDataWrapper.wrapper(IndexListParser.parseGameList(bundle));
        // Runs on the wrappers before they reach the adapter, so rows are bound with whatever it
        // merged in.
        DownloadHelper.mergeRecords(wrappers);
        // Cleared first, so a reload replaces the rows rather than appending to them.
        adapter.clear();
        adapter.addItems(wrappers);
        adapter.showNoMore();
        // An empty column shows the empty state instead of a blank list.
        showState(wrappers.isEmpty() ? NGStateView.ContentState.EMPTY : NGStateView.ContentState.CONTENT);
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        // Every failure shows the error state, whatever its type or code.
        showState(NGStateView.ContentState.ERROR);
    }

    /**
     * The column's games, one row each.
     */
    final class GameAdapter extends BaseRecyclerAdapter<DownLoadItemDataWrapper> {

        GameAdapter(android.content.Context context) {
            super(context, new ArrayList<DownLoadItemDataWrapper>());
        }

        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            HorizontalGameItemView itemView = new HorizontalGameItemView(parent.getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // All rows share one view type.
            return new GameHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(BaseViewHolder holder, int position) {
            ((GameHolder) holder).bind(getItem(position), position);
        }
    }

    /**
     * A game row: the row opens the game, its button downloads it.
     */
    final class GameHolder extends BaseViewHolder<DownLoadItemDataWrapper> implements View.OnClickListener {
        final HorizontalGameItemView gameItemView;
        DownLoadItemDataWrapper wrapper;

        GameHolder(HorizontalGameItemView itemView) {
            super(itemView);
            gameItemView = itemView;
            gameItemView.setOnClickListener(this);
            gameItemView.downloadButton.setOnClickListener(this);
        }

        void bind(DownLoadItemDataWrapper data, int position) {
            wrapper = data;
            // The raw list position is passed, with no header offset.
            gameItemView.bindData(data, false, position);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps before the holder's first bind.
            if (wrapper == null) {
                return;
            }
            // Both kinds of tap carry the column tag, so column 12 gives "tj_12".
            String a1 = "tj_" + columnId;
            if (view == gameItemView.downloadButton) {
                // The row's place is sent one-based, so adapter position 0 is reported as "1".
                DownloadButtonClickHelper.handleClick(view, wrapper, a1, "", String.valueOf(getAdapterPosition() + 1), view.getContext());
            } else {
                Game game = wrapper.getGame();
                // A game without recommend data gets an empty rec id.
                GameDetailNavigator.openWithRecId(game.getGameId(), a1, "", "", game.recommend != null ? game.recommend.recId : "");
            }
        }
    }
}
