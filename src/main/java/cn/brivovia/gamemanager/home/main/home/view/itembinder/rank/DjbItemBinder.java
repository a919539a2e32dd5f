/*
 * Fills a rank row as the plain rank binder does, then rewrites the game-type text so that it
 * includes the file size.
 */
package cn.brivovia.gamemanager.home.main.home.view.itembinder.rank;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

/**
 * A row of the single-game rank ("djb"): the rank row whose type text also gives the file size.
 */
public class DjbItemBinder extends RankListItemBinder {

    @Override
    public void bind(HorizontalGameItemView.ItemViewHolder holder, DownLoadItemDataWrapper data, boolean flag, int position) {
        // The super call must come first: it fills the plain row and the rank number, and this
        // method then overwrites only the type text that the plain binding already set.
        super.bind(holder, data, flag, position);
        View type = holder.getView(R.id.tvGameType);
        // The instanceof test also fails when getView finds no view with this id, so a layout
        // without tvGameType is left as the super call filled it.
        if (type instanceof TextView) {
            ((TextView) type).setText(data.getTvGameTypeText(true));
        }
    }
}
