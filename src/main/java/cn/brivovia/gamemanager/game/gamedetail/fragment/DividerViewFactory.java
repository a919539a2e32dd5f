/*
 * Header item for the related-games list. It inflates a small divider layout with the given parent
 * but does not attach it, and binding does nothing because the divider carries no data.
 * RecommendGameFragment adds one between consecutive play-list headers.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

import com.aligame.gamemanager.supreme.R;

final class DividerViewFactory implements BaseRecyclerAdapter.ItemViewFactory {

    final RecommendGameFragment fragment;

    DividerViewFactory(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final View createView(ViewGroup viewGroup) {
        return LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_game_detail_divider_small, viewGroup, false);
    }

    @Override
    public final void bindView(View view) {
    }
}
