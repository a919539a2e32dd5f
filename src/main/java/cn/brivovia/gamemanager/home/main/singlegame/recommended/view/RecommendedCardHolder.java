/*
 * Shows a recommended game card: a game row inside a card layout, with the recommend text below
 * it. Construction inflates the card layout, and the parent holder wires the row's taps; bind
 * fills the row and then the text.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;

import com.aligame.gamemanager.supreme.R;

/**
 * A game card of the single-game recommended tab: the game row with its recommendation text
 * under it.
 */
public class RecommendedCardHolder extends RecommendedListHolder {

    /**
     * Looked up after super returns, because the parent constructor runs before this field can be
     * set.
     */
    final TextView recommendText;

    public RecommendedCardHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singlegame_recommended_card, parent, false));
        recommendText = (TextView) itemView.findViewById(R.id.tv_game_info);
    }

    @Override
    HorizontalGameItemView findGameItemView(View itemView) {
        // The parent constructor calls this override before this class's fields are assigned, so
        // it may use only its argument, never recommendText.
        return (HorizontalGameItemView) itemView.findViewById(R.id.game_item);
    }

    @Override
    public void bind(SingleGameRecommendBaseData data) {
        super.bind(data);
        // data.wrapper is non-null here because parse drops card rows without a game.
        recommendText.setText(data.wrapper.getRecommendContent());
    }
}
