/*
 * Binds a developer description into an expandable text view that has a separate switch view.
 * findViews caches the views and fixes the collapsed height, and bindData attaches fresh listeners
 * and sets the text on each bind.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailExInfo;
import cn.brivovia.library.uilib.generic.ExpandableTextView;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏介绍ViewHolder
 */
public final class GameDescViewHolder extends BaseGameViewHolder {

    ExpandableTextView descView;
    TextView switchView;
    boolean expanded;

    public GameDescViewHolder(View view) {
        super(view);
    }

    @Override
    public final void findViews() {
        descView = (ExpandableTextView) contentView.findViewById(R.id.tv_content);
        switchView = (TextView) contentView.findViewById(R.id.tv_switch);
        // The collapsed and maximum line counts are both three, so the text starts folded to three
        // lines.
        descView.setMaxCollapsedLines(3, 3);
        descView.setMaxLines(3);
    }

    @Override
    public final void bindData() {
        GameDetailExInfo descInfo = (GameDetailExInfo)item.data;

        switchView.setOnClickListener(new ExpandClickListener(this));

        descView.expandStateChangeListener = new ExpandToggleListener(this);
        descView.setText(descInfo.devDesc);
    }
}
