/*
 * Names the bind-status value that marks a paid game as bought by the current account, and is
 * never instantiated.
 */
package cn.brivovia.gamemanager.game.base.pojo;

/**
 * Values of a paid game's bind status (Game.setBindStatus).
 */
public final class Status {

    /** The game was bought by the account that is logged in now. */
    public static final int EQUAL_CURRENT_UT = 1;

    private Status() {
    }
}
