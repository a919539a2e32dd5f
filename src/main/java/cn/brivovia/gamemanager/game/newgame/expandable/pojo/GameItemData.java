/*
 * Row model holding the DownLoadItemDataWrapper that HorizontalGameHolder.bind copies into
 * gameItems.
 */
package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * A game row of an expandable game list.
 */
public class GameItemData extends ItemData {
    public DownLoadItemDataWrapper downLoadItemDataWrapper;
}
