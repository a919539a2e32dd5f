/*
 * Builds and binds the header of the game rank list for GameRankDetailSubFragment. createView
 * inflates the header layout and sets the rank one, two and three badges on its three item views.
 * It enlarges the first entry's name and icon and appends all three views to the fragment's
 * headerItemViews in that order. bindView passes only the fragment to bindHeaderItems, which works
 * from the fragment's stored state.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.library.util.ViewUtils;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

final class GameRankHeaderCreator implements cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.ItemViewFactory {
    final GameRankDetailSubFragment rankFragment;

    GameRankHeaderCreator(final GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override // cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.ItemViewFactory
    public final View createView(final ViewGroup parent) {
        int iconSize;
        View inflate = LayoutInflater.from(this.rankFragment.getContext()).inflate(R.layout.index_game_rank_detail_header, parent, false);
        GameRankItemView gameRankItemView = (GameRankItemView) inflate.findViewById(R.id.vg_game_sort_first);
        gameRankItemView.sortImage.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number1));
        // The value 16.0f is in scaled pixels, the default unit of TextView.setTextSize(float).
        gameRankItemView.appName.setTextSize(16.0f);
        // The first-place icon gets size_80 in both width and height. The code changes the
        // existing layout params object in place and does not replace it.
        iconSize = this.rankFragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_80);
        gameRankItemView.appIcon.getLayoutParams().width = iconSize;
        gameRankItemView.appIcon.getLayoutParams().height = iconSize;
        // The order of the adds matters. Indexes 0, 1 and 2 of headerItemViews match ranks one to
        // three, and RankDownloadItemUpdater reads this list with positions taken from
        // headerWrappers. Each createView call appends three more entries.
        this.rankFragment.headerItemViews.add(gameRankItemView);
        GameRankItemView secondItemView = (GameRankItemView) inflate.findViewById(R.id.vg_game_sort_second);
        secondItemView.sortImage.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number2));
        this.rankFragment.headerItemViews.add(secondItemView);
        GameRankItemView thirdItemView = (GameRankItemView) inflate.findViewById(R.id.vg_game_sort_third);
        thirdItemView.sortImage.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_ranking_icon_number3));
        this.rankFragment.headerItemViews.add(thirdItemView);
        View findViewById = inflate.findViewById(R.id.header_bg);
        // setLayerType exists only from API 11, so older devices skip it and draw the header
        // background without a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            // LAYER_TYPE_SOFTWARE
            findViewById.setLayerType(1, null);
        }
        // All headers built by this factory share the fragment's single bgDrawable as their
        // background.
        ViewUtils.setBackground(findViewById, this.rankFragment.bgDrawable);
        return inflate;
    }

    @Override // cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.ItemViewFactory
    public final void bindView(View view) {
        GameRankDetailSubFragment.bindHeaderItems(this.rankFragment);
    }
}
