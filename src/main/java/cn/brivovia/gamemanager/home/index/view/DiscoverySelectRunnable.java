/*
 * When run while the owner's current tab is "discovery", sets the current account's entry in the
 * owner's forumUnreadMap to true. On any other tab it does nothing.
 */
package cn.brivovia.gamemanager.home.index.view;

import cn.brivovia.modules.account.AccountManager2;

import java.util.HashMap;

/**
 * Discovery选中runnable
 */
final class DiscoverySelectRunnable implements Runnable {
    final HomeInitRunnable initRunnable;

    DiscoverySelectRunnable(HomeInitRunnable homeInitRunnable) {
        this.initRunnable = homeInitRunnable;
    }

    @Override
    public final void run() {
        if ("discovery".equals(this.initRunnable.owner.currentTabName)) {
            HashMap hashMap = this.initRunnable.owner.forumUnreadMap;
            AccountManager2.getInstance();
            // The key is the user id, so each account has its own entry, and a repeat run only
            // overwrites true with true.
            hashMap.put(AccountManager2.getUserId(), true);
        }
    }
}
