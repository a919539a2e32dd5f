/*
 * Holds the parameter-name constants that the pages and the app share; the private constructor
 * prevents instances.
 */
package cn.brivovia.hybird.api.bridge.data;

/**
 * Names of the parameters the pages and the app exchange.
 */
public final class BridgeParams {

    /** A game's id. */
    public static final String GAME_ID = "gameId";

    private BridgeParams() {
    }
}
