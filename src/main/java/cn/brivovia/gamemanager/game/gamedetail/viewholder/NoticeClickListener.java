/*
 * Opens the notice currently shown in GameInfoViewHolder's switcher, recording a stat event with
 * the game and news ids first.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class NoticeClickListener implements View.OnClickListener {
    final GameInfoViewHolder owner;

    NoticeClickListener(GameInfoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The notice comes from the current view's tag, which bindData and NoticeRotateTask set. A
        // missing tag or an empty url makes the tap do nothing.
        GameNotice gameNotice = (GameNotice) owner.noticeSwitcher.getCurrentView().getTag();
        if (gameNotice != null && !TextUtils.isEmpty(gameNotice.url)) {
            StatAggregator.getInstance().recordFourFields("detail_news", "xqy_xq_gg", String.valueOf(owner.gameInfo.gameId), String.valueOf(gameNotice.newsId));
            // Router.navigate is used only as a fallback when LinkHandler reports that it did not
            // handle the url.
            if (!LinkHandler.handle(gameNotice.url, null)) {
                Router.navigate(gameNotice.url);
            }
        }
    }
}
