/*
 * Holds one screenshot view in the everyone-is-playing section. It adds a count text, a
 * description text and a layout container, all found once in the constructor.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * 大家都在玩 截图对应的视图
 */
public final class PlayerImageViewHolder extends GameImageViewHolder {
    public TextView countView;
    public TextView descView;
    public View layoutView;

    public PlayerImageViewHolder(View itemView, int verticalLayout) {
        super(itemView);

        countView = (TextView) itemView.findViewById(R.id.player_img_count_tv);
        descView = (TextView) itemView.findViewById(R.id.player_img_desc_tv);
        layoutView = itemView.findViewById(R.id.player_img_ll);
    }

}
