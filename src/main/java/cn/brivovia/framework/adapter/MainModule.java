/*
 * Framework module that lists the app's built-in message handlers by fully qualified class name.
 * Because the names are strings, the compiler does not check them, so a handler class that is
 * renamed or moved has to be updated here by hand.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.module.BaseModule;

/**
 * The app's own module: the message handlers built into the app. Loaded first at start.
 */
public final class MainModule extends BaseModule {

    /**
     * Class names of the app's BaseMessageHandler classes; each binds its own message ids and
     * notifications.
     */
    private static final String[] HANDLERS = {
            "cn.brivovia.framework.adapter.LauncherController",
            "cn.brivovia.framework.adapter.ModuleDaoController",
            "cn.brivovia.gamemanager.game.gameinfo.GameInfoController",
            "cn.brivovia.gamemanager.game.gamedetail.SubscribeController",
            "cn.brivovia.gamemanager.game.gamedetail.ReportController",
            "cn.brivovia.gamemanager.game.reserve.GameReserveController",
            "cn.brivovia.gamemanager.game.gift.GiftController",
            "cn.brivovia.gamemanager.game.h5game.H5GameManager",
            "cn.brivovia.gamemanager.download.DownloadController",
            "cn.brivovia.framework.adapter.DownloadMonitor",
            "cn.brivovia.gamemanager.install.InstallController",
            "cn.brivovia.gamemanager.module.alarm.BrivoViaAlarmController",
            "cn.brivovia.gamemanager.home.usercenter.CoinNotificationController",
            "cn.brivovia.gamemanager.home.usercenter.UserCenterController",
            "cn.brivovia.modules.account.AccountController",
            "cn.brivovia.gamemanager.home.index.model.DiscoveryDataHandler",
            "cn.brivovia.search.SearchController",
            "cn.brivovia.share.handler.ShareController",
            "cn.brivovia.modules.comment.CommentController",
            "cn.brivovia.modules.pay.PayController",
    };

    @Override
    public String[] getMessageHandlers() {
        // Returns the shared array itself, not a copy, on every call.
        return HANDLERS;
    }
}
