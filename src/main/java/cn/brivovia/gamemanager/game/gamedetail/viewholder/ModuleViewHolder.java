/*
 * Passes the play-list count, with a Game built from the page's gameInfo, to the GamePlayTitleView
 * that is the row itself.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayTitleInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GamePlayTitleView;

/**
 * The heading of the play-list rows of the detail list (type 24): how many play lists hold the
 * page's game, and a link to all of them.
 */
public final class ModuleViewHolder extends BaseGameViewHolder {

    private final GamePlayTitleView titleView;

    public ModuleViewHolder(GamePlayTitleView itemView) {
        super(itemView);
        this.titleView = itemView;
    }

    @Override
    public final void bindData() {
        GamePlayTitleInfo info = (GamePlayTitleInfo) item.data;
        // A new Game is built at each bind and carries only the page game's id and name.
        Game game = new Game();
        game.setGameId(gameInfo.gameId);
        game.base.name = gameInfo.gameName;
        // "zq_xq" is the same page tag the other detail rows pass with their events.
        titleView.bind(info.playListCount, game, "zq_xq");
    }
}
