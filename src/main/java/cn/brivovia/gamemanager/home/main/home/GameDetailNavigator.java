/*
 * Builds the argument bundle for the game detail page with GameDetailArgs.create and pushes that
 * page as a fragment by its class name. Each public method picks a create overload by argument
 * count and passes null for every field its entry point doesn't know. All of them end in start.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * Opens a game's detail page from the home lists, with where the user came from: the list's stat
 * source (a1) and, for ads and recommendations, the ad (admId, adpId), the recommendation id and
 * the A/B test of the entry.
 */
public final class GameDetailNavigator {

    private GameDetailNavigator() {
    }

    /**
     * The page of the game opened from the source a1.
     */
    public static void openGameDetail(int gameId, String a1) {
        // The cast picks the six-argument overload whose fourth parameter is a String. Here a1
        // goes third, while in the longer overloads it goes fourth.
        start(GameDetailArgs.create(gameId, null, a1, (String) null, null, null));
    }

    /**
     * The page of the game opened from an entry of the source a1 that came from an ad.
     */
    public static void open(int gameId, String a1, String admId, String adpId) {
        start(GameDetailArgs.create(gameId, null, null, a1, null, null, null, admId, adpId, null));
    }

    /**
     * As {@link #open}, for an entry the recommender chose (recId).
     */
    public static void openWithRecId(int gameId, String a1, String admId, String adpId, String recId) {
        start(GameDetailArgs.create(gameId, null, null, a1, null, null, null, admId, adpId, recId));
    }

    /**
     * As {@link #openWithRecId}, for an entry under an A/B test (abTestJson).
     */
    public static void openWithRecIdAndExtra(int gameId, String a1, String admId, String adpId, String recId, String abTestJson) {
        // Twelve arguments: one more null than openWithRecId comes before admId, and abTestJson
        // goes last.
        start(GameDetailArgs.create(gameId, null, null, a1, null, null, null, null, admId, adpId, recId, abTestJson));
    }

    static void start(Bundle bundle) {
        FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
