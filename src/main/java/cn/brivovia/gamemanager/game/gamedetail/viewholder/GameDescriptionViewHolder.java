/*
 * Shows the player must-read description for a game: initViews finds the text view, and bindData
 * renders the description from the PlayerMustReadInfo in item.data.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.PlayerMustReadInfo;

import com.aligame.gamemanager.supreme.R;

/**
 * 玩家必读描述
 */
public final class GameDescriptionViewHolder extends BaseGameViewHolder {

    TextView descriptionView;

    public GameDescriptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        descriptionView = (TextView) itemView.findViewById(R.id.game_detail_description);
    }

    @Override
    public final void bindData() {
        // 设置下描述内容
        PlayerMustReadInfo playerd = (PlayerMustReadInfo) item.data;
        // Html.fromHtml turns the markup into styled text, so tags in the description are rendered
        // rather than shown literally.
        descriptionView.setText(Html.fromHtml(playerd.description));
    }

}
