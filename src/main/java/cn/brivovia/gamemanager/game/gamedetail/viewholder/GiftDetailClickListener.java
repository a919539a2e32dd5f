/*
 * Opens the gift detail page for the owning gift card and records the click. It casts
 * owner.item.data to GiftInfo, so the card must be bound to gift data.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.UrlBuilder;
import cn.brivovia.library.util.PageRouter;

final class GiftDetailClickListener implements View.OnClickListener {
    final GiftViewHolder owner;

    GiftDetailClickListener(GiftViewHolder giftviewholder) {
        super();
        owner = giftviewholder;
    }

    @Override
    public final void onClick(View view) {
        // The scene id goes into the detail URL. The stat event tags it as "3_" plus the same id,
        // along with the card's track position.
        PageRouter.navigate("common", null, UrlBuilder.build("/gift/detail.html", "", "zq_xxl", null, null, String.valueOf(((GiftInfo) owner.item.data).sceneId)));
        owner.trackClick();
        StatAggregator.getInstance().recordFourFields("btn_checkinfo", "zq_xxl", new StringBuilder().append("3_").append(((GiftInfo) owner.item.data).sceneId).toString(), String.valueOf(owner.trackInfo.position));
    }
}
