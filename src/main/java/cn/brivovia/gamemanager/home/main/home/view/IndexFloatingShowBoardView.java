/*
 * An image view that holds the ad it shows, plus two helpers. BoardInfo pairs an ad with its
 * closed flag, and FloatingBoardListener moves a board by rewriting its bottom margin. The
 * listener keeps the margin and state between calls. setState snaps the board fully in or out,
 * while the in-between states only record the direction; in those states the caller changes
 * currentMargin itself and applies it with updateMargin.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * The floating ad board of the home feed: the picture of the current ad, kept at the bottom of
 * the page; it slides out of the way while the feed scrolls down and back while it scrolls up
 * (see {@link FloatingBoardListener}).
 */
public class IndexFloatingShowBoardView extends NGImageView {

    /**
     * The ad the board shows, or null before one is loaded.
     */
    public Adm currentAdm;

    public IndexFloatingShowBoardView(Context context) {
        this(context, null);
    }

    public IndexFloatingShowBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad a board shows and whether the user closed it.
     */
    public static class BoardInfo {
        public Adm adm;
        public boolean closed;
    }

    /**
     * Moves the board with the feed's scroll by its bottom margin. States: 2 fully shown, 1 coming
     * back up, -1 going down, -2 out of sight below.
     */
    public static class FloatingBoardListener {
        public final View boardView;
        /** The margin of the fully shown board. */
        public final int maxMargin;
        public int currentMargin;
        /**
         * Starts at 2, matching currentMargin being set to maxMargin in the constructor.
         */
        public int state = 2;

        public FloatingBoardListener(View boardView, int bottomMargin) {
            this.boardView = boardView;
            this.maxMargin = bottomMargin;
            this.currentMargin = bottomMargin;
        }

        /**
         * Enters the state; entering 2 or -2 puts the board fully in or out of sight.
         */
        public void setState(int state) {
            this.state = state;
            if (state == 2) {
                currentMargin = maxMargin;
                updateMargin();
            } else if (state == -2) {
                // A negative margin equal to the board's height moves it down by its full height
                // from the edge it is aligned to; a 120 pixel board gets -120. Before layout the
                // height is 0, and the board stays at the edge.
                currentMargin = -boardView.getHeight();
                updateMargin();
            }
        }

        /**
         * Applies currentMargin as the board's bottom margin.
         */
        public void updateMargin() {
            ViewGroup.LayoutParams params = boardView.getLayoutParams();
            // Only margin layout params can carry the margin; with any other params the board
            // stays where it is.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = currentMargin;
                boardView.setLayoutParams(params);
            }
        }
    }
}
