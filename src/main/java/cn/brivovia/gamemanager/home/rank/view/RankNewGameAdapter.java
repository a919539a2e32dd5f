/*
 * Adapter for the new-game rank list that picks the holder class by position: the top rows get
 * RankTopGameViewHolder and the rest get RankGameViewHolder.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.List;

final class RankNewGameAdapter extends RankRecyclerView.RankGameAdapter {
    final RankNewGameListRecyclerView listView;

    RankNewGameAdapter(RankNewGameListRecyclerView listView, Context context, List dataList, String gameListType) {
        // RankGameAdapter is an inner class of RankRecyclerView, so the list view given here
        // serves as its enclosing instance.
        listView.super(context, dataList, gameListType);
        this.listView = listView;
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new RankNewGameListRecyclerView.RankTopGameViewHolder(parent);
            case 1:
                return new RankNewGameListRecyclerView.RankGameViewHolder(parent);
            // Types other than 0 and 1 fall back to the plain RankItemViewHolder. getItemType
            // below only returns 0 or 1.
            default:
                return new RankRecyclerView.RankItemViewHolder(parent);
        }
    }

    // The first three entries use the top-rank layout
    @Override
    public final int getItemType(int position) {
        // Positions 0, 1 and 2 give type 0. Position 3 and every later position give type 1.
        if (position < 3) {
            return 0;
        }
        return 1;
    }
}
