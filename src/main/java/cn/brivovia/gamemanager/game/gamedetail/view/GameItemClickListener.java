/*
 * Opens the detail page for a game tapped in the recommendation block. It passes the game id, a
 * stat tag and the recommendation id, then records the click in two stat events.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameItemClickListener implements View.OnClickListener {
    /**
     * Kept with the click, though onClick itself reads only wrapper and game.
     */
    final GameFreeBlockView freeBlock;
    final DownLoadItemDataWrapper wrapper;
    final Game game;

    GameItemClickListener(GameFreeBlockView gamefreeblockview, DownLoadItemDataWrapper downloaditemdatawrapper, Game game) {
        freeBlock = gamefreeblockview;
        wrapper = downloaditemdatawrapper;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        // The bundle's keys gameId, statInfo and rec_id are what GameDetailNativePage receives.
        // The stat tag here has no column suffix, unlike the one setGames attaches to the slot.
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", wrapper.getGameId());
        StatInfo statinfo = new StatInfo();
        statinfo.a1 = "zq_tj";
        bundle.putParcelable("statInfo", statinfo);
        bundle.putString("rec_id", game.recommend.recId);
        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        // Both events run after the page start is requested and use the same recId; game.recommend
        // must be non-null.
        StatAggregator.getInstance().recordFourFields("btn_click", "zq_tj", String.valueOf(wrapper.getGameId()), game.recommend.recId);
        StatAggregator.getInstance().recordTwoFields("recsys_click", game.recommend.recId);
    }
}
