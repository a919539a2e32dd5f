/*
 * Forwards a click on a game row to the list's item listener with the row's CategoryGame; with no
 * listener set the click does nothing.
 */
package cn.brivovia.gamemanager.home.category.second.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.search.widget.OnItemClickListener;

final class GameItemClickListener implements View.OnClickListener {
    final CategoryGameItemViewHolder holder;
    final OnItemClickListener listener;
    final CategoryGame model;

    GameItemClickListener(CategoryGameItemViewHolder categoryGameItemViewHolder, OnItemClickListener fVar, CategoryGame categoryGame) {
        this.holder = categoryGameItemViewHolder;
        this.listener = fVar;
        this.model = categoryGame;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            // The adapter position is read at click time, so it reflects moves made after binding.
            this.listener.onItemClick(view, this.model, this.holder.getAdapterPosition());
        }
    }
}
