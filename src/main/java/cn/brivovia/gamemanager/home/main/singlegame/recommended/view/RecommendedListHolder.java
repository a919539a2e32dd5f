/*
 * Holds one game row of the single-game recommended tab. The constructor builds or finds the
 * HorizontalGameItemView and sets the two click listeners once; bind stores the current row in
 * data, which those listeners read at tap time. RecommendedCardHolder reuses all of this by
 * overriding findGameItemView.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

/**
 * A game in the list of the single-game recommended tab: the game row; a tap opens the game, the
 * button downloads it (both recorded as "dj_tab_tj").
 */
public class RecommendedListHolder extends BaseViewHolder<SingleGameRecommendBaseData> {

    /**
     * Statistics tag passed both to the detail page and to the download click handler.
     */
    static final String STAT_A1 = "dj_tab_tj";

    HorizontalGameItemView gameItemView;
    /**
     * Null until the first bind, so a tap before binding does nothing; later binds replace it, so
     * listeners always act on the row last bound.
     */
    SingleGameRecommendBaseData data;

    public RecommendedListHolder(ViewGroup parent) {
        // The cast makes Java pick the View constructor below rather than this ViewGroup one, so
        // the new game view itself becomes the whole row.
        this((View) new HorizontalGameItemView(parent.getContext()));
    }

    RecommendedListHolder(View itemView) {
        super(itemView);
        // Called from the constructor, so an override runs before the subclass's own fields are
        // set.
        gameItemView = findGameItemView(itemView);
        gameItemView.setBackgroundColor(0xFFFFFFFF);
        gameItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    GameDetailNavigator.openGameDetail(data.wrapper.getGameId(), STAT_A1);
                }
            }
        });
        gameItemView.downloadButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View view) {
                if (data != null) {
                    // Hands the click to DownloadButtonClickHelper with the row's wrapper, the
                    // statistics tag and two empty strings.
                    DownloadButtonClickHelper.handleClick(view, data.wrapper, STAT_A1, "", "", view.getContext());
                }
            }
        });
    }

    HorizontalGameItemView findGameItemView(View itemView) {
        return (HorizontalGameItemView) itemView;
    }

    @Override
    public void bind(SingleGameRecommendBaseData data) {
        this.data = data;
        // The flag is always false here, and the position comes from getAdapterPosition at bind
        // time.
        gameItemView.bindData(data.wrapper, false, getAdapterPosition());
    }
}
