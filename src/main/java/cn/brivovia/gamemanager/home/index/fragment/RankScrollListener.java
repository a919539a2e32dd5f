/*
 * Gives the rank list's header a parallax effect by shifting its background view as the
 * RecyclerView scrolls.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aligame.gamemanager.supreme.R;

/**
 * Moves the rank header's background at half the speed of the list while the header is on
 * screen.
 */
final class RankScrollListener extends RecyclerView.OnScrollListener {
    final GameRankDetailSubFragment rankFragment;

    RankScrollListener(GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View first = recyclerView.getChildAt(0);
        // Acts only while adapter position 0, the header, is the first child. Once the header
        // scrolls off, its last translation stays.
        if (first == null || recyclerView.getChildAdapterPosition(first) != 0) {
            return;
        }
        View background = first.findViewById(R.id.header_bg);
        if (background != null) {
            // Moves the background by half the header's offset: with the header's top at -200 px,
            // the background moves down 100 px, so it travels half as far as the list.
            background.setTranslationY(-first.getTop() / 2f);
        }
    }
}
