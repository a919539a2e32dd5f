/*
 * Shows the developers text of the row's GameDeveloperInfo in the one TextView that findViews
 * looks up.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;

import com.aligame.gamemanager.supreme.R;

/**
 * The developer row of the detail list (type 19): who made the game.
 */
public final class DeveloperViewHolder extends BaseGameViewHolder {

    private TextView developersView;

    public DeveloperViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void findViews() {
        developersView = (TextView) itemView.findViewById(R.id.tv_developer);
    }

    @Override
    public final void bindData() {
        // The cast requires the row's data to be a GameDeveloperInfo.
        GameDeveloperInfo info = (GameDeveloperInfo) item.data;
        developersView.setText(info.developers);
    }
}
