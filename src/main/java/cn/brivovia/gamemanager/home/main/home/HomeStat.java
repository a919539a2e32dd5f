/*
 * Records a download that came from an ad as one six-field stat: action, a1, the game id as text,
 * an empty fourth field, admId and adpId.
 */
package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * Statistics shared by the home lists.
 */
public final class HomeStat {

    private HomeStat() {
    }

    /**
     * A download of a game that came from an ad: the action (e.g. "ad_down") with the source a1,
     * the game and the ad (admId, adpId).
     */
    public static void statAdDownload(int gameId, String action, String admId, String adpId, String a1) {
        StatAggregator.getInstance().recordSixFields(action, a1, String.valueOf(gameId), "", admId, adpId);
    }
}
