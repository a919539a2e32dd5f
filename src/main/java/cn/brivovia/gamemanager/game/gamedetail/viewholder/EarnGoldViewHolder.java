/*
 * Shows the earn-gold card on the game detail page. initViews looks up the views once. bindData
 * fills them from the row's EarnGoldInfo and attaches one shared EarnGoldClickListener. onExposure
 * records a show statistic for the current game.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.EarnGoldInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 游戏详情页-赚钱
 */
public final class EarnGoldViewHolder extends BaseGameViewHolder {

    private TextView titleView;
    private TextView itemNameView;
    private TextView summaryView;
    private RTRoundImageView logoView;
    private CircularProgressButton buttonView;

    public EarnGoldViewHolder(View view) {
        super(view);
    }

    /**
     * Must run before bindData, because bindData dereferences every view found here.
     */
    @Override
    public final void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.tv_earn_gold_title);
        itemNameView = (TextView) itemView.findViewById(R.id.tv_item_name);
        summaryView = (TextView) itemView.findViewById(R.id.tv_earn_gold_summary);
        logoView = (RTRoundImageView) itemView.findViewById(R.id.iv_earn_gold_logo);
        buttonView = (CircularProgressButton) itemView.findViewById(R.id.btn_go);
    }

    @Override
    public final void onExposure() {
        // The base exposure handling runs first, then this card's own show record is added.
        super.onExposure();
        StatAggregator.getInstance().recordThreeFields("zqrk_show", "sdjl", String.valueOf(gameInfo.gameId));
    }

    @Override
    public final void bindData() {

        // item.data must be an EarnGoldInfo, or the cast throws ClassCastException.
        final EarnGoldInfo earnGoldInfo = (EarnGoldInfo) item.data;
        titleView.setText(earnGoldInfo.getTitle());
        summaryView.setText(earnGoldInfo.getSummary());

        logoView.loadImage(earnGoldInfo.getLogoUrl(), R.drawable.detail_make_coins);

        // TextUtils.isEmpty treats null and "" alike, so a missing item name falls back to the
        // earn_gold string resource. The button label below follows the same rule with go_collect.
        if (TextUtils.isEmpty(earnGoldInfo.getItemName())) {
            itemNameView.setText(R.string.earn_gold);
        } else {
            itemNameView.setText(earnGoldInfo.getItemName());
        }

        if (TextUtils.isEmpty(earnGoldInfo.getButtonName())) {
            buttonView.setText(R.string.go_collect);
        } else {
            buttonView.setText(earnGoldInfo.getButtonName());
        }

        // One listener serves both the whole row and the button, so either tap records the same
        // statistic and opens the same URL.
        EarnGoldClickListener earnGoldClickListener = new EarnGoldClickListener(this, earnGoldInfo);
        itemView.setOnClickListener(earnGoldClickListener);
        buttonView.setOnClickListener(earnGoldClickListener);
    }
}
