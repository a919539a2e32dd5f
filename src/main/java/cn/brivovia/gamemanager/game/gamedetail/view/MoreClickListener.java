/*
 * Handles the more button of a GameFreeBlockView by branching on the column's right corner style.
 * Style 2 opens the column's full recommendation list. Style 1 hands the click to the block's own
 * moreClickListener. Any other style, or no style, does nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.home.index.fragment.ColumnRecommendMoreFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.genericframework.basic.FrameworkContext;

final class MoreClickListener implements View.OnClickListener {
    final GameFreeBlockView freeBlock;
    
    MoreClickListener(GameFreeBlockView freeBlock) {
        this.freeBlock = freeBlock;
    }
    
    @Override
    public final void onClick(View view) {
        // The block's column must be set before the button is clicked.
        RecommendColumnStyle recommendcolumnstyle = freeBlock.column
                .getColumnStyle();
        if (recommendcolumnstyle != null) {
            // The full list gets the column title, the column id, a fixed scene id, and a
            // recommend context whose game field carries the block's columnId.
            if (recommendcolumnstyle.getRightCornerStyle() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("param_title",
                        freeBlock.column.getTitle());
                bundle.putString("columnId", freeBlock.column.getColumnId());
                bundle.putString("sceneId", "9smart_gamezone_agg");
                RecommendContext recommendcontext = new RecommendContext();
                recommendcontext.game = freeBlock.columnId;
                bundle.putParcelable("recommend_context", recommendcontext);
                FrameworkContext
                        .getInstance()
                        .getEnvironment()
                        .startFragment(ColumnRecommendMoreFragment.class
                                .getName(), bundle);
            } else if (recommendcolumnstyle.getRightCornerStyle() == 1){
            	// The block's moreClickListener must be set whenever the style is 1; the same
            	// clicked view is passed on.
            	freeBlock.moreClickListener.onClick(view);
            }
        }
    }
}
