/*
 * Holds one row of the my-games lists and works out its id, name and order from whichever sources
 * are set. The installed game, the follow and the download item can each answer getGameId and
 * getName, and they are tried in a fixed order. setGame swaps in a new download item for a server
 * game. compareTo orders rows by sortTime, then by subscribeTime, both descending.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

/**
 * One row of the my-games lists (view type 5): an installed game (native or H5), or a game the
 * account follows, with the download item its button works on. Rows sort by their time, the
 * latest first: the later of install update and last play (set by the installed list), then the
 * time the game was followed.
 */
public class MyGameItem extends ListItem implements Comparable<MyGameItem> {

    /** The installed game, null for a followed game that is not installed. */
    public InstalledGameInfo installedGame;
    /** The follow of the game, null for an installed game nobody follows. */
    public InterestedGame interestedGame;
    /** The game's download state; never null. */
    public DownLoadItemDataWrapper downloadItem = new DownLoadItemDataWrapper();
    /** What the game offers beside itself (gifts, strategies, forum), once known. */
    public GameExtraInfo extraInfo;
    /** The installed game's name as the server knows it, kept once read. */
    public String gameName;
    public long lastPlayTime;
    /** Installed recently and never played. */
    public boolean isNew;
    /**
     * The primary sort key, larger first; compareTo reads it, but nothing here sets it.
     */
    public long sortTime;
    /**
     * The tie-breaker when sortTime is equal, larger first.
     */
    public long subscribeTime;

    public MyGameItem() {
        viewType = 5;
    }

    /**
     * The game's id: from the installed game, else the follow, else the download item's game.
     */
    public int getGameId() {
        // An installed game wins even over a follow of the same game.
        if (installedGame != null) {
            return installedGame.gameId;
        }
        if (interestedGame != null) {
            return interestedGame.gameId;
        }
        // With neither set, the id comes from the download item, which is never null.
        return downloadItem.getGameId();
    }

    /**
     * The game's name: the server's game name, else the installed or followed game's name.
     */
    public String getName() {
        // The download item's name counts only once the item holds a game, for example after
        // setGame.
        if (downloadItem.getGame() != null && !TextUtils.isEmpty(downloadItem.getGameName())) {
            return downloadItem.getGameName();
        }
        if (!TextUtils.isEmpty(gameName)) {
            return gameName;
        }
        if (installedGame != null) {
            return installedGame.gameName;
        }
        // Null when no source has a name.
        return interestedGame == null ? null : interestedGame.gameName;
    }

    /**
     * Takes the server's game into a new download item, which keeps the follow and expansion
     * state of the old one.
     */
    public void setGame(Game game) {
        // A new wrapper replaces the old one rather than changing it, so anything still holding
        // the old item keeps the old game.
        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
        wrapper.setFollow(downloadItem.isFollow());
        wrapper.isExpand = downloadItem.isExpand;
        downloadItem = wrapper;
    }

    @Override
    public int compareTo(MyGameItem other) {
        if (sortTime != other.sortTime) {
            // Example: sortTime 200 against 100 returns -1, so the row with 200 sorts first.
            return sortTime > other.sortTime ? -1 : 1;
        }
        // Example: with equal sortTime, subscribeTime 50 against 80 returns 1, so the row with 80
        // goes first; when both are equal the result is 0.
        return subscribeTime > other.subscribeTime ? -1 : (subscribeTime == other.subscribeTime ? 0 : 1);
    }
}
