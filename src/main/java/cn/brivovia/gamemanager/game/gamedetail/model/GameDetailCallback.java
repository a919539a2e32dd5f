/*
 * Plain holder with public fields and no logic; whoever builds the detail list sets them, and the
 * rows read them directly.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

/**
 * What the rows of the detail list know about the page's game: its id, name and version, whether
 * it has a forum and whether it is a cracked ("break") edition.
 */
public class GameDetailCallback {

    public int gameId;
    public String gameName;
    public boolean hasForum;
    public String versionName;
    public boolean isBreak;
}
