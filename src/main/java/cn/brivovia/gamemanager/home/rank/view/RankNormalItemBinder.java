/*
 * Binds a rank row that uses newgame_rank_normal. It refreshes the download state and binds the
 * subscribe state, download button and game info, then shows a numbered badge instead of a medal
 * and does no icon blur. The badge text is owner.position plus one, so position 3 reads 4.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

final class RankNormalItemBinder implements ItemBinder {
    /**
     * Supplies the position shown on the badge.
     */
    final RankNewGameListRecyclerView.RankGameViewHolder owner;

    RankNormalItemBinder(RankNewGameListRecyclerView.RankGameViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newgame_rank_normal;
    }

    @Override
    public final void bindDownload(HorizontalGameItemView.ItemViewHolder itemView, DownLoadItemDataWrapper data) {
        itemView.bindDownloadButton(data, false);
    }

    @Override
    public final void bind(HorizontalGameItemView.ItemViewHolder itemView, DownLoadItemDataWrapper data, boolean isSubscribed, int pos) {
        // Refreshed before binding, so the button shows the current download state.
        DownloadStateManager.getInstance().refreshWrapper(data);
        itemView.bindSubscribeState(isSubscribed, data);
        itemView.bindDownloadButton(data, false);
        itemView.bindGameInfo(data);
        TextView tvGameType = (TextView) itemView.getView(R.id.tvGameType);
        tvGameType.setText(data.getTvGameTypeText2());
        View tvHotDegree = itemView.getView(R.id.tv_hot_degree);
        tvHotDegree.setVisibility(View.GONE);
        TextView rankView = (TextView) itemView.getView(R.id.rank_icon);
        rankView.setBackgroundDrawable(SvgLoader2.getDrawable(R.raw.ng_rank_icon_no4));
        // Adding "" turns the number into text, so position 9 shows "10".
        rankView.setText((owner.position + 1) + "");

        TextView message = (TextView) itemView.getView(R.id.tv_game_info);
        message.setText(data.getRecommendContent());
        // Always visible here, unlike RankItemBinder, which shows it only when there is no
        // download record.
        message.setVisibility(View.VISIBLE);
    }
}
