/*
 * Handles a tap on a child game row's download button. It picks an action tag and recId from the
 * panel type, records recsys_click where a recommend applies, and then starts
 * DownloadButtonClickHelper.checkPayFirst. The actual click is performed later by a
 * DownloadActionCallback that holds every value captured here. The "index" event is sent right
 * after the check starts, without waiting for its result.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Recommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ChildGameDownloadListener extends BaseClickListener {
    final IndexChildGameViewHolder holder;
    final HorizontalGameItemView itemView;

    ChildGameDownloadListener(IndexChildGameViewHolder indexChildGameViewHolder, HorizontalGameItemView horizontalGameItemView) {
        this.holder = indexChildGameViewHolder;
        this.itemView = horizontalGameItemView;
    }

    @Override
    public final void onViewClick(View view) {
        ChildPanelGame childPanelGame = (ChildPanelGame) this.holder.panelData;
        if (childPanelGame != null) {
            DownLoadItemDataWrapper downLoadItemDataWrapper = childPanelGame.downLoadItemDataWrapper;
            String gameIdStr = downLoadItemDataWrapper.getGameIdStr();
            Recommend recommend;
            String recId = "";
            String action;
            // Type 19 uses the "recsys_down" action and records recsys_click whenever a recommend
            // exists, even with an empty recId. Type 5 uses an empty action and requires a
            // non-empty recId. Other types use "rec_down" only when sourceType is 2.
            if (childPanelGame.parentPanelType == 19) {
                action = "recsys_down";
                recommend = childPanelGame.downLoadItemDataWrapper.getGame().recommend;
                if (recommend != null) {
                    recId = recommend.recId;
                    StatAggregator.getInstance().recordTwoFields("recsys_click", recommend.recId);
                }
            } else if (childPanelGame.parentPanelType == 5) {
                action = "";
                recommend = childPanelGame.downLoadItemDataWrapper.getGame().recommend;
                if (recommend != null && !TextUtils.isEmpty(recommend.recId)) {
                    recId = recommend.recId;
                    StatAggregator.getInstance().recordTwoFields("recsys_click", recommend.recId);
                }
            } else {
                action = childPanelGame.sourceType == 2 ? "rec_down" : "";
                recId = "";
            }
            // The stat label passes through a StringBuilder, so a null getPanelStatA1 value
            // arrives as the text "null".
            DownloadButtonClickHelper.checkPayFirst(downLoadItemDataWrapper, new DownloadActionCallback(this, downLoadItemDataWrapper, view, action, childPanelGame, recId), new StringBuilder().append(childPanelGame.getPanelStatA1()).toString());
            // Sent on every tap with bound data, whatever the pay check later returns.
            StatEventSender.sendEvent("index", childPanelGame.getPanelStatA1(), gameIdStr, "", String.valueOf(childPanelGame.position));
        }
    }
}
