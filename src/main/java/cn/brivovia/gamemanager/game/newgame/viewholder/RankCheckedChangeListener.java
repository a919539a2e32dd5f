/*
 * Gives a rank tab its checked or unchecked look. When a tab becomes checked it also switches
 * NewGameRankViewHolder to that rank: it replaces the adapter's game list, records the index on
 * the panel data and crossfades the background to that rank's image pair.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.brivovia.library.util.ViewUtils;

final class RankCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final NewGameRankViewHolder viewHolder;
    final int checkedTextColor;
    final int rankIndex;
    final int uncheckedTextColor;

    RankCheckedChangeListener(NewGameRankViewHolder newgamerankviewholder, int checkedTextColor, int rankIndex, int uncheckedTextColor) {
        this.viewHolder = newgamerankviewholder;
        this.checkedTextColor = checkedTextColor;
        this.rankIndex = rankIndex;
        this.uncheckedTextColor = uncheckedTextColor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // A checked tab is drawn larger (16 rather than 14) and gets the shared underline drawable
        // at the bottom.
        if (flag) {
            compoundbutton.setTextColor(checkedTextColor);
            compoundbutton.setTextSize(16F);
            compoundbutton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, viewHolder.checkedDrawable);

            // Skipped while the adapter is null, which is the case until the first bind creates
            // it.
            if (viewHolder.adapter != null) {
                viewHolder.adapter.games = viewHolder.panelRank.gameRankList.get(rankIndex).rankGameList;
                viewHolder.adapter.notifyDataSetChanged();
                // Stored on the data so rebinding and the click listeners use the same rank.
                viewHolder.panelRank.selectRankIndex = rankIndex;
                // A rank index with no entry in either image list keeps the current background.
                if (rankIndex < viewHolder.bgImages1.size() && rankIndex < viewHolder.bgImages2.size()) {
                    // getNextView returns the hidden view. Filling its two children before
                    // showNext lets the fade reveal the new images.
                    ViewGroup current = (ViewGroup)viewHolder.bgSwitcher.getNextView();
                    ViewUtils.setBackground(current.getChildAt(0), viewHolder.bgImages1.get(rankIndex));
                    ViewUtils.setBackground(current.getChildAt(1), viewHolder.bgImages2.get(rankIndex));
                    viewHolder.bgSwitcher.showNext();
                }
            }
            return;
        } else {
            compoundbutton.setTextColor(uncheckedTextColor);
            compoundbutton.setTextSize(14F);
            compoundbutton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
    }
}
