/*
 * Gives every HorizontalGameListView child a one-pixel bottom offset and every other child none,
 * so header rows sit flush against the rows below them.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameListView;

/**
 * Leaves a one-pixel line under each game row of a list, so rows read apart on the page's
 * background.
 */
public class GameListItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // set overwrites all four sides, so no offset left in the reused rect from an earlier call
        // carries over.
        outRect.set(0, 0, 0, view instanceof HorizontalGameListView ? 1 : 0);
    }
}
