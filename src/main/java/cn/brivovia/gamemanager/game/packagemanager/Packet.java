/*
 * A plain record of one extracted data package. It is filled field by field or through the full
 * constructor, and PacketDao stores it with one column per field.
 */
package cn.brivovia.gamemanager.game.packagemanager;

/**
 * A game's data package that was extracted: which package, and the folder its files went to
 * (dirName inside extractDir).
 */
public class Packet {
    /** The data package's id. */
    public int id;
    public int gameId;
    public String pkgName;
    public String appName;
    /** The archive's top-level folder, or null when its files lie loose in extractDir. */
    public String dirName;
    public String extractDir;
    public String iconUrl;
    /** The archive's size in bytes. */
    public long fileLength;

    public Packet() {
    }

    /**
     * The arguments follow the field order: id, game id, package name, app name, folder,
     * extraction root, icon, size.
     */
    public Packet(int id, int gameId, String pkgName, String appName, String dirName, String extractDir,
                  String iconUrl, long fileLength) {
        this.id = id;
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.dirName = dirName;
        this.extractDir = extractDir;
        this.iconUrl = iconUrl;
        this.fileLength = fileLength;
    }
}
