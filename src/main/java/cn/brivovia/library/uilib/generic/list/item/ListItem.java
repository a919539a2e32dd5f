/*
 * Flattens recommended game columns into the rows the list holders show, each carrying its view
 * type, its data and the stats fields. createList walks the columns in order and builds every row
 * through newItem. All rows from one call therefore share the same statSource, currentPage and
 * context game.
 */
package cn.brivovia.library.uilib.generic.list.item;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the game lists: its view type and what it shows. createList turns recommended game
 * columns into a section row (the column) followed by a game row for each of its games.
 */
public class ListItem {

    /**
     * View types for the adapter; createList makes only TYPE_SECTION and TYPE_GAME rows.
     */
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_GAME = 2;
    public static final int TYPE_GAME_CARD = 3;

    public int viewType;
    /**
     * The RecommendColumn of a section row, the DownLoadItemDataWrapper of a game row.
     */
    public Object data;
    /**
     * Where the row's games were recommended ("9smart_..."), for the page and download stats.
     */
    public String statSource;
    /**
     * The page showing the row.
     */
    public String currentPage;
    /**
     * The game the recommendation was made for, or null.
     */
    public String contextGame;

    /**
     * Rows for columns (RecommendColumn items); context may be null.
     */
    public static List<ListItem> createList(List<?> columns, String statSource, String currentPage,
                                            RecommendContext context) {
        List<ListItem> items = new ArrayList<>();
        // Null input gives an empty, mutable list rather than null.
        if (columns == null) {
            return items;
        }
        for (Object object : columns) {
            // Entries of any other type are skipped and produce no row.
            if (!(object instanceof RecommendColumn)) {
                continue;
            }
            RecommendColumn column = (RecommendColumn) object;
            items.add(newItem(TYPE_SECTION, column, statSource, currentPage, context));
            // getGameList must not return null here, or the loop throws. For a column of three
            // games the list gains four rows: the section row, then the three game rows.
            for (Game game : column.getGameList()) {
                // Each Game is wrapped so the game holder and its download button can use it.
                items.add(newItem(TYPE_GAME, DownLoadItemDataWrapper.wrapper(game), statSource, currentPage, context));
            }
        }
        return items;
    }

    private static ListItem newItem(int type, Object data, String statSource, String currentPage,
                                    RecommendContext context) {
        ListItem item = new ListItem();
        item.viewType = type;
        item.data = data;
        item.statSource = statSource;
        item.currentPage = currentPage;
        // Only the context's game is kept; a null context leaves contextGame null.
        item.contextGame = context != null ? context.game : null;
        return item;
    }
}
