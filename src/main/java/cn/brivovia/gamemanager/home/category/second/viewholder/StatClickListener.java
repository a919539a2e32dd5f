/*
 * Handles a click on a row's download button by handing the button, the game's wrapper, a stat tag
 * and the item view's context to DownloadButtonClickHelper.
 */
package cn.brivovia.gamemanager.home.category.second.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

final class StatClickListener extends BaseClickListener {
    final CategoryGameItemViewHolder holder;
    final CategoryGame model;

    StatClickListener(CategoryGameItemViewHolder categoryGameItemViewHolder, CategoryGame categoryGame) {
        this.holder = categoryGameItemViewHolder;
        this.model = categoryGame;
    }

    @Override
    public final void onViewClick(View view) {
        // The tag is "fllb_" plus statFlag, e.g. "fllb_abc"; a null statFlag gives "fllb_null".
        DownloadButtonClickHelper.handleClick(this.holder.gameItemView.downloadButton, this.model.wrapper, "fllb_" + this.model.statFlag, "", "", this.holder.itemView.getContext());
    }
}
