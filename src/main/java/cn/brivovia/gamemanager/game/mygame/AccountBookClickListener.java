/*
 * Records a click on the banner in the statistics, then routes to the banner's url.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * The account book banner of the bought games: opens the configured order page.
 */
final class AccountBookClickListener implements View.OnClickListener {
    final MyBoughtGameFragment.AccountBookBanner banner;

    AccountBookClickListener(MyBoughtGameFragment.AccountBookBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        StatAggregator.getInstance().recordTwoFields("btn_account_book", "grzx_wdyx");
        // The url is read at click time from the banner this listener holds.
        Router.navigate(banner.url);
    }
}
