/*
 * Shared adapter logic for the new-game lists. Subclasses only make the holder for each view type.
 * This class binds each row, attaches the row's listener, reports each row's view type, and holds
 * the load-more settings that BaseExpandableGameListRecyclerView reads while scrolling. Game-row
 * clicks are handled here and tagged through statTag, which reads statInfo at click time rather
 * than at bind time.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.ItemData;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.ArrayList;

/**
 * Base of the new-game list adapters: rows of titles and games (ItemData, typed by their view
 * type), the subclass making the holder of each type. A tap on a game row opens the game's page;
 * a tap on its button goes to the download flow; both carry the list's stat tag (statInfo.a1).
 */
public abstract class ExpandableGameAdapter extends BaseRecyclerAdapter<Object> {

    /** Told of the taps on a game row's download button. */
    public interface GameEventListener {
        void onDownloadClick(View button, DownLoadItemDataWrapper item);
    }

    /** The stats of the list; a1 is its tag. */
    public StatInfo statInfo;
    /** Opens the page of the game of a tapped row (a HorizontalGameListView). */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only clicks on a HorizontalGameListView are handled; clicks on other views are
            // ignored.
            if (view instanceof HorizontalGameListView) {
                DownLoadItemDataWrapper data = ((HorizontalGameListView) view).gameItemView.data;
                if (data != null) {
                    // A row whose item view has no data yet opens nothing.
                    GameDetailNavigator.openGameDetail(data.getGameId(), statTag());
                }
            }
        }
    };
    /** Sends a game row's button to the download flow. */
    public final GameEventListener defaultEventListener = new GameEventListener() {
        @Override
        public void onDownloadClick(View button, DownLoadItemDataWrapper item) {
            DownloadButtonClickHelper.handleClick(button, item, statTag(), "", "", button.getContext(), null);
        }
    };

    /**
     * Starts as true; the list view's scroll listener calls loadMoreIfIdle only while this is
     * true.
     */
    boolean loadMoreEnabled = true;
    /**
     * Stays 0 until enableLoadMore sets it; the scroll check compares the remaining pixels against
     * it with a strict less-than.
     */
    int preloadDistance;

    public ExpandableGameAdapter(Context context) {
        // Starts with its own empty list; rows arrive later through addItems and append.
        super(context, new ArrayList<Object>());
    }

    private String statTag() {
        // Gives an empty string when there is no statInfo or no a1, so the navigation and download
        // calls never receive null.
        return statInfo == null || statInfo.a1 == null ? "" : statInfo.a1;
    }

    /**
     * Whether pages are loaded as the list scrolls, and how many pixels before its end the next
     * page is asked for.
     */
    public void enableLoadMore(boolean enable, int preloadDistance) {
        this.loadMoreEnabled = enable;
        this.preloadDistance = preloadDistance;
    }

    /**
     * The listener of the rows of the view type.
     */
    public GameEventListener getEventListener(int viewType) {
        // Every view type gets the same default listener here; a subclass can override this to
        // vary it by type.
        return defaultEventListener;
    }

    /**
     * Makes the holder of a row of the view type; null for a type the adapter does not show.
     */
    public abstract BaseViewHolder onCreateHolder(ViewGroup parent, int viewType);

    /**
     * Binds the row at position to its item.
     */
    @SuppressWarnings("unchecked")
    public void onBindHolder(BaseViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Final, with onBindHolder as the hook, so an override of onBindHolder cannot skip
        // bindListener, which runs after it with the same item.
        onBindHolder(holder, position);
        holder.bindListener(getItem(position));
    }

    @Override
    public int getItemType(int position) {
        Object item = getItem(position);
        // Rows that are not ItemData report type 0, which onCreateHolder receives like any other
        // type.
        return item instanceof ItemData ? ((ItemData) item).viewType : 0;
    }

    /**
     * Adds one row without ending the page (see addItems).
     */
    void append(Object item) {
        // Writes to dataList directly and redraws every row, bypassing addItems and its
        // end-of-page handling.
        dataList.add(item);
        notifyDataSetChanged();
    }
}
