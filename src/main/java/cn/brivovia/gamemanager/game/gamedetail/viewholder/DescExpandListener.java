/*
 * Reacts to expand-state changes of the game description in GameInfoViewHolder by adjusting the
 * layout's bottom padding and recording a stat event.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.ExpandableTextView;

import com.aligame.gamemanager.supreme.R;

final class DescExpandListener implements ExpandableTextView.OnExpandStateChangeListener {
    final GameInfoViewHolder owner;

    DescExpandListener(GameInfoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onExpandStateChanged(int expandState, boolean isExpanded) {
        // The state is read from the owner's description text view, not from the arguments. States
        // 0 and 1 both give the layout a bottom padding of the size_15 dimension.
        if (owner.descLayout.textView.expandState == 0 || owner.descLayout.textView.expandState == 1) {
            owner.descLayout.setPadding(0, 0, 0, owner.context.getResources().getDimensionPixelSize(R.dimen.size_15));
        }
        if (owner.descLayout.textView.expandState == 2) {
            StatAggregator.getInstance().recordThreeFields("btn_gamesummary", "zq_xq-jj", String.valueOf(owner.gameInfo.gameId));
        }
    }
}
