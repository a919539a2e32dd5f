/*
 * A vertical RecyclerView that owns an ExpandableGameAdapter and feeds it rows. Callers must call
 * setGameAdapter first, because addTitle and addItems use the adapter without a null check.
 * appendGames wraps the games, merges their download records and passes them on as one page. A
 * scroll listener tracks the distance left to the end and asks the adapter for more.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the new-game pages: titles and game rows (view type 10002) in an
 * ExpandableGameAdapter. Each batch of rows added ends a page: an empty batch tells the adapter
 * there is no more. While the adapter loads more, the next page is asked for once the list is
 * scrolled to within the adapter's preload distance of its end.
 */
public class BaseExpandableGameListRecyclerView extends RecyclerView {

    protected ExpandableGameAdapter gameAdapter;

    public BaseExpandableGameListRecyclerView(Context context) {
        this(context, null);
    }

    public BaseExpandableGameListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with rows present count. The distance left is range minus
                // offset minus extent: range 5000, offset 3800 and extent 1000 leave 200, which
                // triggers with a preloadDistance of 300 but not with 200.
                if (dy > 0 && gameAdapter != null && gameAdapter.loadMoreEnabled
                        && gameAdapter.getDataCount() > 0
                        && computeVerticalScrollRange() - computeVerticalScrollOffset() - computeVerticalScrollExtent()
                        < gameAdapter.preloadDistance) {
                    // Called on every qualifying scroll step, so several calls may come during one
                    // gesture.
                    gameAdapter.loadMoreIfIdle();
                }
            }
        });
    }

    public void setGameAdapter(ExpandableGameAdapter adapter) {
        // Kept in gameAdapter as well as set on the view, so the scroll listener and the add
        // methods reach the typed adapter.
        gameAdapter = adapter;
        setAdapter(adapter);
    }

    /** Removes every row. */
    public void clearData() {
        // Does nothing when no adapter has been set yet.
        if (gameAdapter != null) {
            gameAdapter.clear();
        }
    }

    /** Adds a title row. */
    public void addTitle(TitleItemData title) {
        // Goes through append, so a title does not end a page.
        gameAdapter.append(title);
    }

    /**
     * Adds the games as game rows, with their local download records, as one page.
     */
    public void appendGames(List<Game> games) {
        List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (Game game : games) {
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
            wrappers.add(wrapper);
            GameItemData row = new GameItemData();
            row.downLoadItemDataWrapper = wrapper;
            row.viewType = 10002;
            rows.add(row);
        }
        if (!wrappers.isEmpty()) {
            // The merge is given the same wrapper objects the rows hold. It is skipped for an
            // empty list.
            DownloadHelper.mergeRecords(wrappers);
        }
        // Called even when there are no games, so an empty list still reaches the adapter as an
        // empty page.
        addItems(rows);
    }

    /** Adds the rows as one page. */
    public void addItems(List<?> rows) {
        gameAdapter.addItems(rows);
    }
}
