/*
 * Builds its own GameFreeBlockView with the given animation helper, sized to the parent's width
 * and its content's height. On bind it hands the block the column, the column id, the title and
 * the games.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GameFreeBlockView;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;

/**
 * A recommended column of games in the detail list (type 18), shown as a block of four.
 */
public final class PromoViewHolder extends BaseGameViewHolder {

    private final GameFreeBlockView blockView;

    public PromoViewHolder(ViewGroup parent, FlyAnimationHelper flyAnimationHelper) {
        // The block is created from the parent's context, because the holder needs its view before
        // the super constructor runs.
        this(new GameFreeBlockView(parent.getContext(), flyAnimationHelper));
    }

    private PromoViewHolder(GameFreeBlockView blockView) {
        super(blockView);
        this.blockView = blockView;
        // The view is created in code, so its layout params are set here: full width, and as tall
        // as its content.
        blockView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bindData() {
        // The row's data must be a GameFreeBlockInfo, or the cast throws.
        GameFreeBlockInfo info = (GameFreeBlockInfo) item.data;
        blockView.column = info.recommendColumn;
        blockView.columnId = info.columnId;
        // A null column gives an empty title instead of a NullPointerException.
        blockView.title.setText(info.recommendColumn == null ? "" : info.recommendColumn.getTitle());
        blockView.setGames(info.gameList);
    }
}
