/*
 * Puts a HorizontalGameItemView at the top of the expandable row it extends, above whatever that
 * parent view adds. The stat and open/close calls are passed on to the parent's setStatParams,
 * expand and collapse. recommendShown, read from the parent, decides whether toggleRecommend opens
 * or closes.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * A list row: one game (a HorizontalGameItemView) that can open, below it, the games recommended
 * to those who downloaded it.
 */
public class RecommendGameItemView extends ExpandDownloadRecommendView {

    /**
     * The row's game item.
     */
    public HorizontalGameItemView downloadButton;

    public RecommendGameItemView(Context context) {
        this(context, null);
    }

    public RecommendGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a list row made in code spans the list's width
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        downloadButton = new HorizontalGameItemView(context);
        // Index 0 keeps the game item above any children the parent constructor already added.
        addView(downloadButton, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The page tag and extra the recommendations are recorded with.
     */
    public void setStatInfo(String pageTag, String statExtra) {
        setStatParams(pageTag, statExtra);
    }

    /**
     * Opens the recommendations for the game (rows rows of four), or closes them when open; the
     * tag names the list in their statistics.
     */
    public void toggleRecommend(DownLoadItemDataWrapper data, int rows, String tag) {
        if (recommendShown) {
            collapse();
        } else {
            // Keeps the current statPrefix and replaces only the extra with tag, so the page tag
            // set through setStatInfo is kept.
            setStatParams(statPrefix, tag);
            expand(data, rows);
        }
    }

    /**
     * Closes the recommendations opened for the game.
     */
    public void collapseRecommend(DownLoadItemDataWrapper data, int rows) {
        collapse();
    }
}
