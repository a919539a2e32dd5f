/*
 * Binds a rank row that uses newgame_rank_item from a DownLoadItemDataWrapper. bind refreshes the
 * download state, binds the subscribe state, game info and download button, and sets a medal icon
 * for positions 0 to 2. It then loads the app icon, and RankIconLoadCallback blurs part of that
 * icon into the row background. Rows without a download record show the recommend text and hide
 * the download icon.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinder;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

final class RankItemBinder implements ItemBinder {
    /**
     * Supplies the position that chooses the medal and the context used for image options.
     */
    final RankNewGameListRecyclerView.RankTopGameViewHolder owner;

    RankItemBinder(RankNewGameListRecyclerView.RankTopGameViewHolder owner) {
        this.owner = owner;
    }


    @Override
    public final int getLayoutId() {
        return R.layout.newgame_rank_item;
    }

    @Override
    public final void bindDownload(HorizontalGameItemView.ItemViewHolder itemView, DownLoadItemDataWrapper data) {
        itemView.bindDownloadButton(data, false);
    }

    @Override
    public final void bind(HorizontalGameItemView.ItemViewHolder itemView, DownLoadItemDataWrapper data, boolean isSubscribed, int pos) {
        // Refreshed first, so the later binds read the current download state.
        DownloadStateManager.getInstance().refreshWrapper(data);
        itemView.bindSubscribeState(isSubscribed, data);
        itemView.bindGameInfo(data);
        itemView.bindDownloadButton(data, false);
        final NGImageView ivAppIcon = (NGImageView) itemView.getView(R.id.ivAppIcon);
        // Clears the image before the new load on this reused view starts.
        ivAppIcon.setImageURL(null);
        // The medal follows owner.position, so 1 shows ng_rank_icon_no2. Positions 3 and above
        // leave rank_icon as it was.
        switch (owner.position) {
            case 0:
                View rankIcon1 = itemView.getView(R.id.rank_icon);
                rankIcon1.setBackgroundDrawable(SvgLoader2.getDrawable(R.raw.ng_rank_icon_no1));
                break;
            case 1:
                View rankIcon2 = itemView.getView(R.id.rank_icon);
                rankIcon2.setBackgroundDrawable(SvgLoader2.getDrawable(R.raw.ng_rank_icon_no2));
                break;
            case 2:
                View rankIcon3 = itemView.getView(R.id.rank_icon);
                rankIcon3.setBackgroundDrawable(SvgLoader2.getDrawable(R.raw.ng_rank_icon_no3));
                break;
        }
        // A new callback is created on each bind and tied to this itemView, so the blurred
        // background goes to this row's icon_background.
        ivAppIcon.loadImage(data.getAppIconUrl(), ImageOptionsFactory.create(owner.context), new RankIconLoadCallback(this, itemView));
        TextView tvGameType = (TextView) itemView.getView(R.id.tvGameType);
        tvGameType.setText(data.getTvGameTypeText2());
        View tvHotDegree = itemView.getView(R.id.tv_hot_degree);
        tvHotDegree.setVisibility(View.GONE);
        TextView reserve = (TextView) itemView.getView(R.id.tv_reserve);
        reserve.setVisibility(View.GONE);
        // Only the case without a download record is handled here. With a record, tv_game_info and
        // the download icon keep the state left by earlier binds.
        if (data.getDownloadRecord() == null) {
            TextView content = (TextView) itemView.getView(R.id.tv_game_info);
            content.setVisibility(View.VISIBLE);
            content.setText(data.getRecommendContent());

            ImageView downloadIcon = (ImageView) itemView.getView(R.id.iv_game_download_icon);
            downloadIcon.setVisibility(View.GONE);
        }
    }
}
