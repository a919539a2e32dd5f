/*
 * Base row model; GameItemData and TitleItemData add the row's content.
 */
package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

/**
 * One row of an expandable game list; its view type picks the row's holder.
 */
public class ItemData {
    public int viewType;
}
