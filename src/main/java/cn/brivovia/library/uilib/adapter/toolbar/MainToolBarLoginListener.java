/*
 * Opens the user home once the account manager reports a login, after recording the "grzy"/"index"
 * statistic. MainToolBar registers one when its avatar is tapped while logged out; a logout is
 * ignored.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.userhome.UserHomeLauncher;

final class MainToolBarLoginListener implements AccountManager2.AccountLoginListener {
    final MainToolBar toolBar;

    MainToolBarLoginListener(MainToolBar maintoolbar) {
        toolBar = maintoolbar;
    }

    @Override
    public final void onLogin(int type) {
        StatAggregator.getInstance().recordTwoFields("grzy", "index");
        UserHomeLauncher.launch();
    }

    @Override
    public final void onLogout() {
    }
}
