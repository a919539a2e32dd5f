/*
 * Reacts to an account login by recording the "grzy"/"index" statistic and then opening the user
 * home; a logout is ignored.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.userhome.UserHomeLauncher;

final class DiscoveryToolBarLoginListener implements AccountManager2.AccountLoginListener {
    final MainDiscoveryToolBar toolBar;

    DiscoveryToolBarLoginListener(MainDiscoveryToolBar maindiscoverytoolbar) {
        toolBar = maindiscoverytoolbar;
    }

    @Override
    public final void onLogin(int type) {
        // The statistic is recorded before the launch, the reverse of the order MainToolBar uses
        // for a logged-in avatar tap.
        StatAggregator.getInstance().recordTwoFields("grzy", "index");
        UserHomeLauncher.launch();
    }

    @Override
    public final void onLogout() {
    }
}
