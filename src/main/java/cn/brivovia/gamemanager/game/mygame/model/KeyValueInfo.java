/*
 * Plain carrier filled by KeyValueDao reads and handed to its writes, with one field per column.
 */
package cn.brivovia.gamemanager.game.mygame.model;

/**
 * One row of the key_value table: a value and an extra field stored under a unique key.
 */
public class KeyValueInfo {
    public String key;
    public String value;
    public String ext;
}
