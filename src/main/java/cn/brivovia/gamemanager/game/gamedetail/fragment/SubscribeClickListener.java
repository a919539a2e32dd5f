/*
 * Builds a minimal Game that holds the fragment's game id and, once the board info has arrived,
 * the board's name. It then sends a subscribe or unsubscribe message, chosen by the fragment's
 * isSubscribed flag.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;

/**
 * The subscribe button of the forum tab's header: the board is subscribed with its game, so a tap
 * asks the game subscription handler to subscribe to the game or, when subscribed, to cancel it
 * (its board subscription change comes back as forum_forum_subscribe_state_change).
 */
final class SubscribeClickListener implements View.OnClickListener {

    final GameDetailForumFlowFragment fragment;
    final int forumId;

    SubscribeClickListener(GameDetailForumFlowFragment fragment, int forumId) {
        this.fragment = fragment;
        this.forumId = forumId;
    }

    @Override
    public void onClick(View v) {
        Game game = new Game();
        game.base.gameId = fragment.gameId;
        // Until ForumInfoCallback has stored the board info, the game is sent without a name.
        if (fragment.forumInfo != null) {
            game.base.name = fragment.forumInfo.name;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", game);
        bundle.putParcelable("statInfo", fragment.getStatInfo());
        // isSubscribed is set by SubscribeStateCallback; until that answer arrives, the field's
        // initial value decides which message is sent.
        fragment.sendMessage(fragment.isSubscribed ? "un_subscribe_game" : "subscribe_game", bundle);
    }
}
