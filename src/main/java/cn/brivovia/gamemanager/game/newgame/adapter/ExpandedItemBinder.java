/*
 * Item binder for the rank rows after the top three, called through the ItemBinder interface by
 * HorizontalGameItemView. bind fills the whole row, and bindDownload redraws only the download
 * button.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.ItemBinder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Binds a rank row below the top three: its rank number, the game, its reservation count when
 * it has one, and the recommendation line while it has no download.
 */
final class ExpandedItemBinder implements ItemBinder {

    final GameListAdapter.ExpandedItemHolder holder;

    ExpandedItemBinder(GameListAdapter.ExpandedItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.newgame_rank_normal;
    }

    @Override
    public void bind(HorizontalGameItemView.ItemViewHolder itemHolder, DownLoadItemDataWrapper item, boolean pageVisible, int position) {
        itemHolder.bindSubscribeState(pageVisible, item);
        itemHolder.bindGameInfo(item);
        itemHolder.bindDownloadButton(item, false);
        ((TextView) itemHolder.getView(R.id.rank_icon)).setText(String.valueOf(position + 1));
        TextView reserveView = (TextView) itemHolder.getView(R.id.tv_reserve);
        // A missing reserve object and a count of 0 both hide the line.
        if (item.getGame().reserve == null || item.getGame().reserve.reserveCount == 0) {
            reserveView.setVisibility(View.GONE);
        } else {
            reserveView.setVisibility(View.VISIBLE);
            // The count goes through CommonUtil.formatCount before it is put into the has_reserve
            // string.
            reserveView.setText(String.format(reserveView.getContext().getString(R.string.has_reserve),
                    CommonUtil.formatCount(item.getGame().reserve.reserveCount)));
        }
        // The info line is set only while the game has no download record. With a record, the line
        // is left as the layout or bindGameInfo set it.
        if (item.getDownloadRecord() == null) {
            TextView info = (TextView) itemHolder.getView(R.id.tv_game_info);
            info.setVisibility(View.VISIBLE);
            info.setText(item.getRecommendContent());
        }
    }

    @Override
    public void bindDownload(HorizontalGameItemView.ItemViewHolder itemHolder, DownLoadItemDataWrapper item) {
        // Only the button is redrawn, with the same false flag that bind uses.
        itemHolder.bindDownloadButton(item, false);
    }
}
