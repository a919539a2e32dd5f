/*
 * Shows a game's version, update time and support info, with buttons for questions and for
 * reporting. findViews caches the text views and buttons, and bindData fills them from the bound
 * GameRelatedInfo and attaches new click listeners on each bind.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gamedetail.model.GameRelatedInfo;
import cn.brivovia.library.uilib.generic.NGBorderButton;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏详情信息ViewHolder
 */
public final class GameRelatedViewHolder extends BaseGameViewHolder {

    private TextView versionText;
    private TextView updateTimeText;
    private TextView supportText;

    private NGBorderButton questionButton;
    private NGBorderButton reportButton;

    public GameRelatedViewHolder(View view) {
        super(view);
    }

    @Override
    public final void findViews() {
        versionText = (TextView)contentView.findViewById(R.id.tvGameVersion);
        updateTimeText = (TextView)contentView.findViewById(R.id.tvGameUpdateTime);
        supportText = (TextView)contentView.findViewById(R.id.tvGameSupportTel);

        questionButton = (NGBorderButton)contentView.findViewById(R.id.btnNormalQuestion);
        reportButton = (NGBorderButton)contentView.findViewById(R.id.btnReport);
    }

    @Override
    public final void bindData() {
        GameRelatedInfo relatedInfo = (GameRelatedInfo)item.data;

        versionText.setText(context.getString(R.string.txt_game_version, relatedInfo.version));
        updateTimeText.setText(context.getString(R.string.txt_game_update_time, relatedInfo.updateTime));
        // The support text is built by the model from the application instance rather than from
        // this holder's context.
        supportText.setText(context.getString(R.string.txt_game_support_info, relatedInfo.getSupportInfo(BrivoViaClientApplication.getInstance())));

        questionButton.setOnClickListener(new QuestionClickListener(this));

        // The report listener keeps this bind's GameRelatedInfo, so a click reports the version
        // from the data bound at that time.
        reportButton.setOnClickListener(new ReportClickListener(this, relatedInfo));
    }
}
