/*
 * Shows one row of up to two play-list game items and logs their exposure once. bind always fills
 * the first item and fills the second only when it exists. It attaches a click listener to each
 * filled item and sets padding that is taller for the last row. onShow records an article_show
 * stat for each present item, then marks the data's isPanelShown, so later shows of the same data
 * record nothing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.base.view.PlayListVerticalItemView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

public final class PlayListDoubleItemViewHolder extends AbsPanelViewHolder {

    private PlayListVerticalItemView firstItem;
    private PlayListVerticalItemView secondItem;

    public PlayListDoubleItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_play_list_double_item);
        firstItem = (PlayListVerticalItemView) findView(R.id.game_list_item1);
        secondItem = (PlayListVerticalItemView) findView(R.id.game_list_item2);
    }

    @Override
    public final void bind(AbsPanelData object) {
        bind((ChildPlayList) object);
    }

    @Override
    public final void bind(Object object) {
        bind((ChildPlayList) object);
    }

    private void bind(ChildPlayList playList) {
        super.bind(playList);

        // With no playListItem, bind returns before touching any view or padding, so they keep
        // what the previous bind set.
        if (playList.playListItem == null) {
            return;
        }

        // The first item is bound even when playListGameListItem1 is null; its listener checks for
        // null at click time.
        firstItem.bindItem(playList.playListItem.playListGameListItem1);
        firstItem.setOnClickListener(new PlayListItem1ClickListener(this, playList));

        if (playList.playListItem.playListGameListItem2 != null) {
            secondItem.setVisibility(View.VISIBLE);
            secondItem.bindItem(playList.playListItem.playListGameListItem2);
            secondItem.setOnClickListener(new PlayListItem2ClickListener(this, playList));
        } else {
            // INVISIBLE keeps the empty slot's space in the layout. Clearing the listener stops a
            // reused view from opening the previous game.
            secondItem.setVisibility(View.INVISIBLE);
            secondItem.setOnClickListener(null);
        }

        // Side padding is 20dp and top padding is 8dp. The bottom is 30dp for the last row and
        // 13.5dp otherwise.
        int left = CommonUtil.dpToPx(itemView.getContext(), 20f);
        int right = CommonUtil.dpToPx(itemView.getContext(), 20f);
        int top = CommonUtil.dpToPx(itemView.getContext(), 8f);
        // Reads the holder's panelData rather than the argument; a null panelData counts as not
        // last.
        boolean isLastItem = this.panelData != null && ((ChildPlayList) this.panelData).isLastItem;
        if (isLastItem) {
            itemView.setPadding(left, top, right, CommonUtil.dpToPx(itemView.getContext(), 30f));
        } else {
            itemView.setPadding(left, top, right, CommonUtil.dpToPx(itemView.getContext(), 13.5f));
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        ChildPlayList playList = (ChildPlayList) this.panelData;

        // isPanelShown lives on the data object, not the holder, so exposure is recorded once per
        // data object even when it is rebound to another holder.
        if (playList == null || playList.playListItem == null || playList.isPanelShown) {
            return;
        }

        if (playList.playListItem.playListGameListItem1 != null) {
            // Fields: event name, stat prefix joined with blockStat, the game id, and the panel
            // position.
            StatAggregator.getInstance().recordFourFields(
                    "article_show",
                    playList.statPrefix + playList.blockStat,
                    String.valueOf(playList.playListItem.playListGameListItem1.id),
                    String.valueOf(playList.panelPosition));
        }
        if (playList.playListItem.playListGameListItem2 != null) {
            StatAggregator.getInstance().recordFourFields(
                    "article_show",
                    playList.statPrefix + playList.blockStat,
                    String.valueOf(playList.playListItem.playListGameListItem2.id),
                    String.valueOf(playList.panelPosition));
        }
        playList.isPanelShown = true;
    }
}
