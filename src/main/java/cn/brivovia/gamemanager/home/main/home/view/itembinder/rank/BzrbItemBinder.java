/*
 * Swaps the rank row's info line to prefer the game's download info, falling back to its recommend
 * text.
 */
package cn.brivovia.gamemanager.home.main.home.view.itembinder.rank;

import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * A row of the week's hot rank ("bzrb"): the rank row whose info line gives the game's download
 * info, or its recommend text when it has none.
 */
public class BzrbItemBinder extends RankListItemBinder {

    @Override
    protected CharSequence getInfoText(DownLoadItemDataWrapper data) {
        String downloadInfo = data.getDownloadInfo();
        // TextUtils.isEmpty treats both null and "" as empty, so a game with no download info, or
        // a blank one, shows getRecommendContent() instead; any non-empty download info wins.
        return TextUtils.isEmpty(downloadInfo) ? data.getRecommendContent() : downloadInfo;
    }
}
