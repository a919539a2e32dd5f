package cn.brivovia.gamemanager.game.netgame;

/**
 * The outcome of following or unfollowing a game on the server.
 */
public interface SubscribeResultListener {

    /**
     * @param gameId the game followed or unfollowed
     * @param fid    the id of the game's forum board, 0 when it has none
     */
    void onSuccess(int gameId, int fid);

    /**
     * @param code the server's state code (5000014: the session is no longer valid), or the
     *             network error code
     */
    void onFailure(int code);
}
