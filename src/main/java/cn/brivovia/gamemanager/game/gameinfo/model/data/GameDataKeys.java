/*
 * Holds constant bundle keys only; the private constructor keeps it from being instantiated.
 */
package cn.brivovia.gamemanager.game.gameinfo.model.data;

/**
 * Keys of the bundles that carry game data between the game requests and their callers.
 */
public final class GameDataKeys {

    /**
     * A {@link cn.brivovia.gamemanager.game.base.pojo.Game}.
     */
    public static final String KEY_GAME = "bundle_game";

    private GameDataKeys() {
    }
}
