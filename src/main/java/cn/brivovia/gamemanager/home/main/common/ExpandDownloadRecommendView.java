/*
 * Adds, below its own children, one container of recommended games for a downloaded game. expand
 * stores the game and calls load, which sends one recommend request tagged with a fresh
 * requestSerial. The answer is only drawn if that serial is still the latest and the view is still
 * open, so collapse or a newer expand makes late answers be dropped. show replaces the container
 * and builds rows of GAMES_PER_ROW cells; refresh redraws their download buttons.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout that can open, below its own children, the games recommended to those who
 * downloaded a game ("/api/game.recommend.getGameList" for that game), four a row, each with its
 * download button. Lists open it when a download starts and close it when another row opens.
 */
public class ExpandDownloadRecommendView extends LinearLayout {

    /**
     * Fixes both the cells per row and, with rows, the most games shown: 2 rows allow 8.
     */
    static final int GAMES_PER_ROW = 4;

    /** The page asking, sent with the request. */
    public int pageId;
    /** The recommendation slot, sent with the request. */
    public String type = "";
    /** True while the recommendations are open. */
    public boolean recommendShown;
    /** The recommended games shown (empty while closed). */
    public ArrayList<DownLoadItemDataWrapper> recommendList = new ArrayList<>();

    public String statPrefix = "";
    /**
     * Joined as statPrefix + "_" + statTag in each cell's a1, and recorded as separate fields in
     * block_show.
     */
    protected String statTag = "";
    private LinearLayout recommendContainer;
    private DownLoadItemDataWrapper current;
    /**
     * Rows asked for in the last expand; refresh reuses it when the game changes.
     */
    private int rows = 1;
    /**
     * Raised by every load and collapse; an answer is only used while its serial is still the
     * current one.
     */
    private int requestSerial;

    public ExpandDownloadRecommendView(Context context) {
        this(context, null);
    }

    public ExpandDownloadRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The place (statPrefix) and slot (statTag) the recommendation statistics are recorded under.
     */
    public void setStatParams(String statPrefix, String statTag) {
        // Nulls become empty strings so the stat strings never contain "null".
        this.statPrefix = statPrefix == null ? "" : statPrefix;
        this.statTag = statTag == null ? "" : statTag;
    }

    public boolean isExpanded() {
        return recommendShown;
    }

    /**
     * Opens the recommendations for the game, at most rows rows of four.
     */
    public void expand(DownLoadItemDataWrapper wrapper, int rows) {
        // A null game is ignored, leaving the view as it was.
        if (wrapper == null) {
            return;
        }
        current = wrapper;
        // At least one row: expand(w, 0) still shows up to four games.
        this.rows = Math.max(1, rows);
        recommendShown = true;
        load(wrapper.getGameId());
    }

    /**
     * Closes the recommendations.
     */
    public void collapse() {
        recommendShown = false;
        current = null;
        // Raising the serial makes a request still in flight be dropped when it answers.
        requestSerial++;
        recommendList.clear();
        if (recommendContainer != null) {
            // Only the recommendation container is removed; the view's own children stay.
            removeView(recommendContainer);
            recommendContainer = null;
        }
    }

    /**
     * While open: the recommendations of another game replace the shown ones; for the same game
     * the download buttons are redrawn.
     */
    public void refresh(DownLoadItemDataWrapper wrapper) {
        if (!recommendShown || wrapper == null) {
            return;
        }
        // A different game id, or no current game, loads anew with the stored row count; the same
        // id only redraws.
        if (current == null || current.getGameId() != wrapper.getGameId()) {
            expand(wrapper, rows);
        } else {
            refresh();
        }
    }

    /**
     * Redraws the download buttons of the shown recommendations.
     */
    public void refresh() {
        // Nothing to redraw while closed or when the last answer had no games.
        if (recommendContainer == null) {
            return;
        }
        for (int i = 0; i < recommendContainer.getChildCount(); i++) {
            // The container's first child is the title TextView; only the row layouts are walked.
            if (recommendContainer.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) recommendContainer.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j) instanceof VerticalGameItemView) {
                        VerticalGameItemView cell = (VerticalGameItemView) row.getChildAt(j);
                        // Each cell redraws from the data it was bound with.
                        cell.refreshDownloadState(cell.data);
                    }
                }
            }
        }
    }

    private void load(final int gameId) {
        // The serial is taken before sending, so the callback can compare it with the latest one.
        final int serial = ++requestSerial;
        Request request = new Request();
        request.setRequestPath("/api/game.recommend.getGameList");
        request.put("gameId", gameId);
        request.put("pageId", pageId);
        request.put("type", type == null ? "" : type);
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request r, Bundle bundle) {
                // Stale answers, and answers that arrive after collapse, are dropped without
                // touching the views.
                if (serial == requestSerial && recommendShown) {
                    // The cap is rows * 4, so rows 2 keeps at most 8 games.
                    show(parseGames(bundle.getString("data"), gameId, rows * GAMES_PER_ROW));
                }
            }

            @Override
            public void onRequestError(Request r, Bundle bundle, int errorType, int errorCode, String message) {
                // Failures are only logged; the view stays open with whatever it showed before.
                StatLogger.warn("download recommend failed: %s", message);
            }
        });
    }

    /**
     * The answer's games, without the game itself, at most max of them.
     */
    static ArrayList<DownLoadItemDataWrapper> parseGames(String data, int gameId, int max) {
        ArrayList<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
        // A missing answer gives an empty list, which show turns into no container.
        if (data == null) {
            return wrappers;
        }
        try {
            // A parse error drops the whole answer: the catch returns the games added before it,
            // and with a JSON error that is none.
            List<Game> games = Game.parse(new JSONObject(data).optJSONArray("list"));
            for (Game game : games) {
                // The downloaded game itself is skipped; the rest keep the server's order until
                // max are taken.
                if (game.getGameId() != gameId && wrappers.size() < max) {
                    wrappers.add(DownLoadItemDataWrapper.wrapper(game));
                }
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return wrappers;
    }

    private void show(ArrayList<DownLoadItemDataWrapper> wrappers) {
        // Only one container exists at a time; an earlier one is replaced.
        if (recommendContainer != null) {
            removeView(recommendContainer);
        }
        recommendList = wrappers;
        // No games leave no container and record no block_show.
        if (wrappers.isEmpty()) {
            recommendContainer = null;
            return;
        }
        Context context = getContext();
        recommendContainer = new LinearLayout(context);
        recommendContainer.setOrientation(VERTICAL);
        int padding = CommonUtil.dpToPx(context, 10);
        recommendContainer.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.home_download_recommend_title);
        title.setTextColor(0xFF666666);
        recommendContainer.addView(title);
        LinearLayout row = null;
        for (int i = 0; i < wrappers.size(); i++) {
            // A new row starts at indexes 0, 4, 8 and so on; cells share the row width by weight
            // 1.
            if (i % GAMES_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                recommendContainer.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            VerticalGameItemView cell = new VerticalGameItemView(context);
            cell.bindData(wrappers.get(i));
            StatInfo statInfo = new StatInfo();
            // For example, statPrefix "home" and statTag "dl" give a1 "home_dl".
            statInfo.a1 = statPrefix + "_" + statTag;
            cell.setStatInfo(false, statInfo, type, wrappers.get(i).getGameId());
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // an incomplete last row keeps its cells a quarter wide
        for (int i = wrappers.size() % GAMES_PER_ROW; i > 0 && i < GAMES_PER_ROW; i++) {
            // Pads the last row up to four cells: 6 games give 6 % 4 = 2, so spacers are added at
            // i = 2 and 3; 8 games give 0 and no spacers.
            row.addView(new android.view.View(context), new LayoutParams(0, 1, 1f));
        }
        addView(recommendContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Recorded each time a non-empty list is drawn, including each new game in refresh.
        StatAggregator.getInstance().recordThreeFields("block_show", statPrefix, statTag);
    }
}
