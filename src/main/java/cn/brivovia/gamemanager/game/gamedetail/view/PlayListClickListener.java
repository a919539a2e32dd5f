/*
 * Opens a game's full play list, naming the fragment class by string, and records the click with
 * its source tag and game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class PlayListClickListener implements View.OnClickListener {
    
    /**
     * 游戏ID
     */
    final int gameId;
    
    /**
     * The title view that created this listener; onClick does not use it.
     */
    final GamePlayTitleView owner;
    
    /**
     * 游戏信息
     */
    final Game game;
    
    /**
     * 统计字段
     */
    final String source;

    PlayListClickListener(GamePlayTitleView gameplaytitleview, Game game, String source, int gameId) {
        owner = gameplaytitleview;
        this.game = game;
        this.source = source;
        this.gameId = gameId;
    }

    @Override
    public final void onClick(View view) {
        // The game goes into the bundle as game_info. It can be null if bind got no game, and the
        // recorded id is then 0.
        Game game = this.game;
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", game);
        FrameworkContext.getInstance().getEnvironment().startFragment("cn.brivovia.kol.list.fragment.GamePlayListFragment", bundle);
        StatAggregator.getInstance().recordThreeFields("btn_moreplaylist", source, String.valueOf(gameId));
    }
}
