/*
 * Opens the game detail page when a game in a group row is tapped, passing the game's id and a
 * source tag built from the row's category.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameClickListener implements View.OnClickListener {
    final CategoryGroupHolder.GameViewHolder holder;
    final DownLoadItemDataWrapper wrapper;

    GameClickListener(CategoryGroupHolder.GameViewHolder holder, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // The tag is "fl_" plus the flag that the holder returns at click time; every other
        // argument is an empty string.
        Bundle bundle = GameDetailArgs.create(wrapper.getGameId(), "", "fl_" + holder.getStatFlag(), "", "", "");
        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
