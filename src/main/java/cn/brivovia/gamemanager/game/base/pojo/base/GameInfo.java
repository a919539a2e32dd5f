/*
 * Pairs a game id with its package name in two public fields.
 */
package cn.brivovia.gamemanager.game.base.pojo.base;

/**
 * A game by id and package name, as it is handed to web pages.
 */
public class GameInfo {

    public int gameId;
    public String pkgName;

    public GameInfo() {
    }
}
