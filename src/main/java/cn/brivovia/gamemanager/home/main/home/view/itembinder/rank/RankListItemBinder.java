/*
 * Turns the plain game row into a rank row by switching to the rank layout and writing the row's
 * one-based place into its rank view after the plain binding. BzrbItemBinder and DjbItemBinder
 * build on it, each changing one text.
 */
package cn.brivovia.gamemanager.home.main.home.view.itembinder.rank;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.itembinder.BaseItemBinder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

/**
 * A rank row: the plain row with its place in the rank (position + 1) in front.
 */
public class RankListItemBinder extends BaseItemBinder {

    @Override
    public int getLayoutId() {
        // This layout must still hold every view that BaseItemBinder fills, because the super call
        // in bind works against it.
        return R.layout.layout_rank_list_item;
    }

    @Override
    public void bind(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data, boolean flag, int position) {
        super.bind(holder, data, flag, position);
        View rank = holder.getView(R.id.rank_icon);
        if (rank instanceof TextView) {
            ((TextView) rank).setText(String.valueOf(position + 1));
        }
    }
}
