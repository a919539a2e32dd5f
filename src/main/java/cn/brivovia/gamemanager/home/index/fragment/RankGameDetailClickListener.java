/*
 * Opens the native game detail page for a tapped rank entry. It passes the game's id and a source
 * tag made of "rank_" and the fragment's rankTag. A null game makes the tap do nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.genericframework.basic.FrameworkContext;

final class RankGameDetailClickListener implements View.OnClickListener {
    final Game game;

    final GameRankDetailSubFragment rankFragment;

    RankGameDetailClickListener(final GameRankDetailSubFragment rankFragment, final Game game) {
        this.rankFragment = rankFragment;
        this.game = game;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        if (this.game != null) {
            // rankTag is read at click time. A rankTag of "hot", for example, gives the source
            // "rank_hot". Every other GameDetailArgs argument is null.
            FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailArgs.create(this.game.getGameId(), null, null, new StringBuilder("rank_").append(this.rankFragment.rankTag).toString(), null, null, null, null, null, null));
        }
    }
}
