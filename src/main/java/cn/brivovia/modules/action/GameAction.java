/*
 * Builds the list page's address from the fixed path plus id and from query parameters, and hands
 * it to PageRouter's browser route.
 */
package cn.brivovia.modules.action;

import cn.brivovia.library.util.PageRouter;

/**
 * Opens a game list (a player's list of games to play) on its web page, "/playlist/detail.html"
 * on the web host.
 */
public final class GameAction {

    /** The list page's path on the web host. */
    public static final String PLAY_LIST_PATH = "/playlist/detail.html";

    private GameAction() {
    }

    /**
     * @param playListId the list
     * @param from       where it is opened from (0: a list card)
     */
    public static void openGame(int playListId, int from) {
        // E.g. id 12 opened from a list card gives "/playlist/detail.html?id=12&from=0". Both
        // values are ints, so they need no escaping.
        PageRouter.openPage("browser", 0, PLAY_LIST_PATH + "?id=" + playListId + "&from=" + from, null);
    }
}
