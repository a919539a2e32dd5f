/*
 * Item factory for a play list title row. It binds the play list count and the game, with the
 * fixed "zq_tj" argument, to the view it created.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GamePlayTitleView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

public final class PlayTitleItem implements BaseRecyclerAdapter.ItemViewFactory {
    public GamePlayTitleInfo titleInfo;
    public Game game;
    private GamePlayTitleView playView;

    @Override
    public final View createView(ViewGroup parent) {
        playView = new GamePlayTitleView(parent.getContext());
        return playView;
    }

    @Override
    public final void bindView(View view) {
        // With no title info the view stays unbound. createView must already have run, because the
        // stored view is used.
        if (titleInfo != null) {
            playView.bind(titleInfo.playListCount, game, "zq_tj");
        }
    }
}
