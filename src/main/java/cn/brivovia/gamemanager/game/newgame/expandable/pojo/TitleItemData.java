/*
 * Row model carrying the text that SectionHeaderHolder.bind shows as the title.
 */
package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

/**
 * A title row of an expandable game list, e.g. the day a group of games came out.
 */
public class TitleItemData extends ItemData {
    public String title;
}
