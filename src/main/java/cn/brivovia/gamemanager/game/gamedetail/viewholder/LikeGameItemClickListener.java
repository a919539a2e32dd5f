/*
 * Opens the detail page of a recommended game when its item is tapped, then records a
 * recommendation click. The page gets the tapped game id, the current game id and two StatInfo
 * objects.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class LikeGameItemClickListener implements View.OnClickListener {
    final LikeGameViewHolder owner;
    /**
     * Index into the owner's likeInfo.dataWrapperList. The entry is looked up at tap time, so the
     * index must still be in range then.
     */
    final int position;

    LikeGameItemClickListener(LikeGameViewHolder likeGameViewHolder, int position) {
        this.owner = likeGameViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // 跳转游戏详情
        if (owner.likeInfo == null) {
            return;
        }
        // A tap before likeInfo is set does nothing, and a null entry at the index is skipped the
        // same way.
        DownLoadItemDataWrapper ydata = owner.likeInfo.dataWrapperList.get(this.position);
        if (ydata != null) {
            // The bundle pairs the tapped game as gameId with the current game as lastGameId.
            Bundle bd = new Bundle();
            bd.putInt("gameId", ydata.getGameId());
            bd.putInt("lastGameId", owner.gameInfo.gameId);

            StatInfo gameinfo = new StatInfo();
            gameinfo.a1 = "zq_cnxh";

            // recStatInfo records the action rec_down, the slot id in a1 and the tapped game id in
            // a2.
            StatInfo recStatInfo = new StatInfo();
            recStatInfo.action = "rec_down";
            recStatInfo.a1 = owner.likeInfo.slotId;
            recStatInfo.a2 = String.valueOf(ydata.getGameId());
            // a3为源游戏ID
            recStatInfo.a3 = String.valueOf(owner.gameInfo.gameId);

            bd.putParcelable("statInfo", gameinfo);
            bd.putParcelable("recStatInfo", recStatInfo);
            FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bd);
            // 点击上报{sceneId}_{slotId}
            int id = ydata.getGameId();
            // The second field joins sceneId and slotId with an underscore; for example, scene
            // "home" and slot "12" give "home_12".
            StatAggregator.getInstance().recordFourFields("rec_click",
                    owner.likeInfo.sceneId + "_" + owner.likeInfo.slotId, String.valueOf(id), String.valueOf(owner.gameInfo.gameId));
        }
    }
}
