/*
 * Opens a game's sale page when its cost row is clicked, logging the click first.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.StringUtil;

final class GameCostClickListener implements View.OnClickListener {
    final GameCostLayout costLayout;
    
    GameCostClickListener(GameCostLayout gamecostlayout1) {
        costLayout = gamecostlayout1;
    }
    
    @Override
    public final void onClick(View view) {
        // A null or empty saleUrl makes the click do nothing, with no stat and no navigation.
        // Otherwise the btn_click event is recorded with gameIdStr before the router opens the
        // URL.
        if (!StringUtil.isEmpty(costLayout.saleUrl)) {
            StatAggregator.getInstance().recordThreeFields("btn_click", "zq_xq-cxts", costLayout.gameIdStr);
            Router.navigate(costLayout.saleUrl);
        }
    }
}
