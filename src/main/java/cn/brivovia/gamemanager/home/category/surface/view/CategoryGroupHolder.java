/*
 * Renders one category as a title, an optional "more" link and a horizontally scrolling list of
 * games, and records which games were seen. bind refills the inner GameAdapter from the item's
 * game list and keeps that list and the category's statFlag for statistics and clicks. Exposure is
 * recorded two ways: each GameViewHolder logs its game when it is attached, and while this row is
 * shown it listens for base_biz_category_show and logs every game then visible. Taps go to
 * GameClickListener and MoreClickListener.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.NGImageView;
import com.alralix.export.NGRoundedBitmapDisplayer;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class CategoryGroupHolder extends BaseViewHolder implements NotificationListener {
    TextView nameView;
    RecyclerView gameRecyclerView;
    TextView moreView;
    GameAdapter gameAdapter;
    DisplayOptions imageOptions;
    /**
     * The same list passed to the adapter in bind; onNotify indexes into it by the layout
     * manager's visible positions.
     */
    ArrayList<DownLoadItemDataWrapper> gameList;

    /**
     * Tag of the bound category. This holder and its games prefix it with "fl_" in their stats,
     * and game clicks prefix it the same way.
     */
    String statFlag;

    public CategoryGroupHolder(ViewGroup parent) {
        super(parent, R.layout.layout_category_game_item);
        // One adapter per holder, reused for every bind; bind empties and refills it rather than
        // replacing it.
        gameAdapter = new GameAdapter(itemView.getContext(), new ArrayList<DownLoadItemDataWrapper>());
        nameView = (TextView) itemView.findViewById(R.id.category_name);
        gameRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        moreView = (TextView) itemView.findViewById(R.id.tv_more);

        gameRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds a 15dp gap between the games in the horizontal list.
        gameRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtil.dpToPx(itemView.getContext(), 15.0F), false, false));
        gameRecyclerView.setAdapter(gameAdapter);


        // Game icons get 13dp rounded corners, and the same large placeholder is used while
        // loading, for an empty URL and on failure. Every GameViewHolder in this row shares these
        // options.
        int radius = CommonUtil.dpToPx(itemView.getContext(), 13.0F);
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        options.loadingImageRes = R.drawable.corner_category_default_image_large;
        options.emptyImageRes = R.drawable.corner_category_default_image_large;
        options.failImageRes = R.drawable.corner_category_default_image_large;
        options.displayer = new NGRoundedBitmapDisplayer(radius, 0);
        imageOptions = options;
    }

    @Override
    public final void bind(Object data) {
        CategorySelectItemData categoryData = (CategorySelectItemData) data;
        super.bind(categoryData);
        gameList = categoryData.gameList;
        statFlag = categoryData.statFlag;

        nameView.setText(categoryData.name);
        // The link is shown only when hasMoreSubGame is exactly 1; any other value hides it.
        moreView.setVisibility(categoryData.hasMoreSubGame == 1 ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind, so a tap always opens the category that is bound
        // now.
        moreView.setOnClickListener(new MoreClickListener(this, categoryData));

        // Clearing before adding stops a recycled holder from showing the games of its previous
        // category.
        gameAdapter.clear();
        gameAdapter.addItems(categoryData.gameList);
        // Resets the horizontal scroll that a recycled holder may still have from its previous
        // category.
        gameRecyclerView.scrollToPosition(0);
    }


    @Override
    public final void onNotify(Event event) {
        if ("base_biz_category_show".equals(event.name)) {

            if (gameRecyclerView != null) {
                // The cast holds because the constructor always installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) gameRecyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (gameList != null && gameList.size() > 0) {
                    // Example: with 6 games and positions 2 to 4 visible, the ids at indices 2, 3
                    // and 4 are recorded. When nothing is laid out, first is -1 and nothing is
                    // recorded; last < size keeps get() in range.
                    if (first >= 0 && first < gameList.size() && last < gameList.size()) {
                        for (int i = first; i <= last; i++) {
                            StatAggregator.getInstance().recordThreeFields("article_show", "fl_" + statFlag, String.valueOf(gameList.get(i).getGameId()));
                        }
                    }
                }
            }


        }
    }


    @Override
    public final void onShow() {
        super.onShow();
        // Listens only while attached. onHide removes the listener, so rows off screen report
        // nothing.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_category_show", this);
    }

    @Override
    public final void onHide() {
        super.onHide();
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_category_show", this);
    }


    /**
     * All games share one layout, so every item uses the same view type and holder.
     */
    private final class GameAdapter extends BaseRecyclerAdapter<DownLoadItemDataWrapper> {
        LayoutInflater inflater;

        public GameAdapter(Context context, List<DownLoadItemDataWrapper> dateList) {
            super(context, dateList);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_category_game_item_child, parent, false);
            return new GameViewHolder(view);
        }
    }


    /**
     * An inner class, so each game can use the outer holder's imageOptions and its current
     * statFlag.
     */
    final class GameViewHolder extends BaseViewHolder {
        private NGImageView iconView;
        private TextView nameView;
        private DownLoadItemDataWrapper wrapper;

        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = (NGImageView) itemView.findViewById(R.id.game_icon);
            nameView = (TextView) itemView.findViewById(R.id.game_name);
        }

        @Override
        public final void bind(Object data) {
            wrapper = (DownLoadItemDataWrapper) data;
            super.bind(wrapper);
            nameView.setText(wrapper.getGameName());
            iconView.loadImage(wrapper.getAppIconUrl(), imageOptions);

            // The listener gets this holder rather than a copy of the flag, so the click reads
            // statFlag at the moment of the tap.
            itemView.setOnClickListener(new GameClickListener(this, wrapper));
        }



        /**
         * Used by GameClickListener; it returns the flag of the category the enclosing row is
         * bound to now.
         */
        String getStatFlag(){
            return statFlag;
        }

        @Override
        public final void onShow() {
            super.onShow();
            // This runs on every attach, so a game that scrolls out and back is recorded again,
            // apart from the records onNotify makes. It relies on bind having set wrapper first.
            StatAggregator.getInstance().recordThreeFields("article_show", "fl_" + statFlag, String.valueOf(wrapper.getGameId()));
        }
    }



}
