/*
 * Description row that only looks up its text view. bindData does nothing, so descriptionView
 * shows whatever the layout or other code put there.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏描述，只初始化视图，不绑定数据
 */
public final class SimpleDescriptionViewHolder extends BaseGameViewHolder {

    TextView descriptionView;

    public SimpleDescriptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        descriptionView = (TextView) itemView.findViewById(R.id.game_detail_description);
    }

    @Override
    public final void bindData() {
    }
}
