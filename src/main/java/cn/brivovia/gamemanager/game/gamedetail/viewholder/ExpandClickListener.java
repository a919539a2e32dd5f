/*
 * Toggles the description holder between expanded and collapsed, then updates the description view
 * and the switch label to match. A stat event is recorded only when the new state is expanded.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

final class ExpandClickListener implements View.OnClickListener {
    final GameDescViewHolder holder;

    ExpandClickListener(GameDescViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View paramView) {
        // The flag is flipped first so the following lines all see the new state.
        this.holder.expanded = (!this.holder.expanded);
        this.holder.descView.setExpanded(this.holder.expanded);
        this.holder.switchView.setText(this.holder.expanded ? R.string.collapse_text : R.string.forum_expand_all);
        if (this.holder.expanded)
            StatAggregator.getInstance().recordTwoFields("btn_zkqb", "zq_kfzdh");
    }
}
