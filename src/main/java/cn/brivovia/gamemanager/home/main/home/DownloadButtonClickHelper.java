/*
 * Routes a tap on a game's download button to the action that matches the button's current text
 * type, and also hosts the pay-first, game-order, payment, order-check and device-binding helpers.
 * Each public handleClick overload wraps its stat arguments in a DownloadStatReporter and passes
 * them to the overload that takes a DownloadActionListener. That overload reads the ButtonTextType
 * from a CircularProgressButton or DownloadProgressView and dispatches to a framework message or a
 * DownloadHelper call, telling the listener of the click so it can record stats. The payment
 * helpers report back through ActionResultCallback or PayResultCallback.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.request.GameOrderRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.game.h5game.H5GameLauncher;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

/**
 * 业务：首页游戏下载按钮点击
 *
 */
public final class DownloadButtonClickHelper {

    /**
     * Outcome channel for the pay and bind flows: a numeric code on success (0 from checkPayFirst
     * for a game that is not pay-first, 4 from a successful bind), or a readable message on
     * failure.
     */
    public interface ActionResultCallback {
        void onResultCode(int resultCode);

        void onError(String errorMsg);
    }

    /***
     * 点击后支持的事件
     * 开始下载
     * 暂停下载
     * 继续下载
     * 安装下载包
     * 关注
     * 取消关注
     * 升级
     * 打开游戏
     */
    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemData, String statId, String sourcePage, String statArg3, final Context context) {
        // This overload passes no result listener, so the outcome of a new download reaches only
        // the stat reporter; the context argument goes unused.
        handleClick(downLoadButtonView, itemData, new DownloadStatReporter(statId, sourcePage, statArg3), null);
    }

    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemData, StatInfo actionStatInfo, String sourcePage, Context context, IResultListener callback) {
        handleClick(downLoadButtonView, itemData, new DownloadStatReporter(actionStatInfo, sourcePage), callback);
    }

    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemData, StatInfo actionStatInfo, String sourcePage, String statArg3, Context context, IResultListener callback) {
        handleClick(downLoadButtonView, itemData, new DownloadStatReporter(actionStatInfo, sourcePage, statArg3), callback);
    }

    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemData, String statId, String sourcePage, String statArg3, Context context, IResultListener callback) {
        handleClick(downLoadButtonView, itemData, new DownloadStatReporter(statId, sourcePage, statArg3), callback);
    }

    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemData, String actionName, String statId, String sourcePage, String moduleName, String itemPos, String statArg3, Context context, IResultListener callback) {
        // Arguments go to the six-string reporter constructor in order, so moduleName lands in
        // statModule and itemPos in statExtra.
        handleClick(downLoadButtonView, itemData, new DownloadStatReporter(actionName, statId, sourcePage, moduleName, itemPos, statArg3), callback);
    }

    public static void handleClick(View downLoadButtonView, DownLoadItemDataWrapper itemDataWrapper, DownloadActionListener downloadActionListener,
            IResultListener callback) {
        // A missing or empty item ends the tap silently, before any stat is sent.
        if (itemDataWrapper == null || itemDataWrapper.isContentNull()) {
            return;
        }
        final String statId = downloadActionListener.getStatId();

        DownloadRecord download = itemDataWrapper.getDownloadRecord();

        // Pre-click reporting runs before the view class is checked, so it still fires when the
        // view is neither supported button and nothing else happens.
        downloadActionListener.onBeforeClick(itemDataWrapper);
        ButtonTextType type = null;
        if (downLoadButtonView instanceof CircularProgressButton) {
            type = ((CircularProgressButton) downLoadButtonView).buttonTextType;
        } else if (downLoadButtonView instanceof DownloadProgressView) {
            type = ((DownloadProgressView) downLoadButtonView).buttonTextType;
        } else {
            return;
        }

        // Each branch compares by identity against one ButtonTextType; a null or unmatched type
        // falls through every branch and does nothing beyond the pre-click report.
        if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE) {
            // 暂停下载
            if (download != null) {
                Bundle data = new Bundle();
                data.putInt("game_id", download.gameId);
                data.putString("bundle_package_name", download.pkgName);
                data.putBoolean("bundle_should_callback_js", true);
                // Stopping goes out as a framework message keyed by game id and package name, with
                // a flag asking for a JS callback, rather than as a DownloadHelper call.
                FrameworkContext.getInstance().getEnvironment().sendMessage("download_stop_download_app", data);
            }
        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_RESUME) {
            // 继续下载
            if (download != null) {
                DownloadHelper.resumeDownloadApp(download);
            }

        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY) {
            //重试
            if (download != null) {
                // In downloadState 3, retry installs with the stat id only when errorState is 400
                // or 401, and any other errorState does nothing. Any other downloadState resumes
                // the download. For example, state 3 with error 401 installs, while state 3 with
                // error 500 is ignored.
                int downloadState = download.downloadState;
                if (downloadState == 3) {
                    int errorState = download.errorState;
                    if (errorState == 400 || errorState == 401) {
                        DownloadHelper.installWithStat(download, statId);
                    }
                } else {
                    DownloadHelper.resumeDownloadApp(download);
                }
            }
        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            // 开始下载
            DownloadHelper.startDownloadApp(itemDataWrapper, true, new IResultListener() {

                @Override
                public void onResult(Bundle bundle) {
                    // A null bundle maps to -1, so only a positive result_code counts as a started
                    // download and triggers the download stats. The caller's listener still
                    // receives the bundle either way, even when it is null.
                    int resultCode = bundle != null ? bundle.getInt("result_code") : -1;
                    if (resultCode > 0) {
                        downloadActionListener.onDownloadClick(itemDataWrapper);
                    }
                    if (callback != null) {
                        callback.onResult(bundle);
                    }
                }
            });

        } else if (type == ButtonTextType.FOLLOW_BTN_TEXT_FOLLOW) {
            downloadActionListener.onFollowClick(itemDataWrapper);
            sendSubscribeEvent(false, itemDataWrapper);
            // The button is disabled right after the subscribe message so a second tap cannot send
            // another; nothing here enables it again.
            downLoadButtonView.setEnabled(false);
        } else if (type == ButtonTextType.FOLLOW_BTN_TEXT_UNFOLLOW) {
            downloadActionListener.onUnfollowClick(itemDataWrapper);
            sendSubscribeEvent(true, itemDataWrapper);
            downLoadButtonView.setEnabled(false);
        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN) {
            downloadActionListener.onOpenClick(itemDataWrapper);
            // Game type 1 launches the installed app by package name through a framework message,
            // type 2 starts the H5 launcher, and other types only get the open stats.
            if (itemDataWrapper.getGameType() == 1) {
                Bundle params = new Bundle();
                params.putString("pkg_name", itemDataWrapper.getPkgName());

                FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_launch_app", params);
            } else if (itemDataWrapper.getGameType() == 2) {
                H5GameLauncher.launch(itemDataWrapper.getGame());
            }
        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE) {
            downloadActionListener.onUpgradeClick(itemDataWrapper);
            // Unlike the download branch, the caller's listener is passed straight through without
            // the result-code check. The upgrade stat is recorded before the download result is
            // known.
            DownloadHelper.startDownloadApp(itemDataWrapper, true, callback);

        } else if (type == ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL) {
            // 安装
            if (download != null) {
                // Without a download record nothing happens; otherwise the extracting progress is
                // reset to 0 before the install stat is reported.
                DownloadHelper.sendInstallCommand(download);
                itemDataWrapper.setExtractingProgress(0);
                downloadActionListener.onInstallClick(itemDataWrapper);
            }
        } else if (type == ButtonTextType.RESERVE_BTN_RESERVED) {
            // 已预约，无操作
        } else if (type == ButtonTextType.RESERVE_BTN_NOT_RESERVE) {
            // 未预约状态
            final String bookingStatId = downloadActionListener.getStatId();

            // Reservation needs the game and its op data, and the tap does nothing if either is
            // missing. Only a result with bundle_param_is_success true goes on to follow the game,
            // using the same stat id.
            if (itemDataWrapper != null && itemDataWrapper.getGame() != null && itemDataWrapper.getGame().op != null) {
                GameReserveController.sendReserveIntent(itemDataWrapper.getGameId(), itemDataWrapper.getGame().op.needReserveByMobile,
                        bookingStatId, new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                boolean isSuccess = bundle != null && bundle.getBoolean("bundle_param_is_success");
                                if (isSuccess) {
                                    GameReserveController.followGameAfterReserve(
                                            itemDataWrapper.getGameName(), itemDataWrapper.getAppIconUrl(), itemDataWrapper.getPkgName(),
                                            itemDataWrapper.getGameId(), bookingStatId);
                                }

                            }
                        });
            }
        }
    }

    /**
     * The stat is built from the game's own Stat when present, copying a1 and a2 with the
     * bookonlinegamesuccess action. Otherwise the wrapper's follow StatInfo is used as it is,
     * which may be null. Game and stat go as parcelables under subscribe_game, or
     * un_subscribe_game when isUnsubscribe is true.
     */
    private static void sendSubscribeEvent(boolean isUnsubscribe, DownLoadItemDataWrapper itemDataWrapper) {
        StatInfo statInfo = null;
        Stat stat = itemDataWrapper.getGameStat();
        if (stat != null) {
            statInfo = new StatInfo();
            statInfo.a1 = stat.a1;
            statInfo.a2 = stat.a2;
            statInfo.action = "bookonlinegamesuccess";
        } else {
            statInfo = itemDataWrapper.mFollowStatInfo;
        }
        Game game = itemDataWrapper.getGame();

        Bundle bundle = new Bundle();
        bundle.putParcelable("game_info", game);
        bundle.putParcelable("statInfo", statInfo);

        String event = "subscribe_game";
        if (isUnsubscribe) {
            event = "un_subscribe_game";
        }
        FrameworkContext.getInstance().getEnvironment().sendMessage(event, bundle);
    }

    // 绑定游戏数超过上限时的提示弹窗
    static void showOverBindGameDialog() {
        // The limit shown comes from dynamic config, where 0 is replaced by 5 and a config of 8
        // shows 8. The dialog opens on the current activity with a single right button handled by
        // OverBindTipListener, and back or an outside touch dismisses it.
        Context context = BrivoViaClientApplication.getInstance();
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        int configCount = DynamicConfigCenter.getInstance().getInt("pay_max_bind_game_count");
        int maxBindCount = configCount == 0 ? 5 : configCount;
        DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activity);
        dialogBuilder.setTitle(BrivoViaClientApplication.getInstance().getResources().getString(R.string.title_tips_status))
                .setMessage(context.getString(R.string.text_over_bind_game_tip, Integer.valueOf(maxBindCount))).setLeftButtonVisible(false).setRightButtonVisible(true)
                .setRightButtonText(context.getString(R.string.know));
        PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = dialogBuilder.build();
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.fullScreen = false;
        popupBuilder.clickListener = new OverBindTipListener();
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.build().show();
    }

    // 延迟1秒后再次检查订单，超过最大次数则回调失败
    static void checkOrderDelayed(String orderId, String tradeId, int requestCount, ActionResultCallback callback) {
        // The cap is never below 2: a config of 0 or 1 gives 2, and 5 gives 5. With a cap of 2,
        // requestCount 1 and 2 schedule another check, while 3 reports the error instead.
        int maxCount = Math.max(2, DynamicConfigCenter.getInstance().getInt("check_order_request_max_count"));
        if (requestCount > maxCount) {
            if (callback != null) {
                callback.onError("Exceed maximum request\nNumber of times");
            }
        } else {
            // The check is posted one second later on the UI event type and carries the current
            // count and cap.
            TaskScheduler.postDelayed(1000L, new OrderCheckTask(EventType.UI, orderId, tradeId, callback, requestCount, maxCount));
        }
    }

    static void startPay(String orderId, String gameId, String productName, String sceneId, String buyDetail, double payAmount,
            String attachInfo, String notifyUri, boolean isPreferential, PayResultCallback callback) {
        // Packs the order into a bundle for the framework's pay message. PayResultListener keeps
        // every order value alongside the callback for when the result arrives.
        Bundle payBundle = new Bundle();
        payBundle.putString("order_id", orderId);
        payBundle.putString("product_name", productName);
        payBundle.putString("game_id", gameId);
        payBundle.putDouble("pay_amount", payAmount);
        payBundle.putString("attach_info", attachInfo);
        payBundle.putString("notify_url", notifyUri);
        payBundle.putString("scene_id", sceneId);
        payBundle.putString("buy_detail", buyDetail);
        payBundle.putBoolean("buy_preferential", isPreferential);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("pay", payBundle,
                new PayResultListener(callback, gameId, notifyUri, orderId, productName, sceneId, buyDetail, payAmount, attachInfo, isPreferential));
    }

    static void requestGameOrder(DownLoadItemDataWrapper itemDataWrapper, ActionResultCallback callback, String pageName) {
        // The order is priced from the game's selling and original prices, and GameOrderCallback
        // holds the page name, game, callback and wrapper for the response. A missing item or game
        // reports straight to the callback, which must be non-null in that case.
        if (itemDataWrapper != null && itemDataWrapper.getGame() != null) {
            Game game = itemDataWrapper.getGame();
            NetRequestManager.getInstance().sendRequest(
                    new GameOrderRequest(game.getSellingPrice(), game.getOriginalPrice(), game.getGameId()),
                    new GameOrderCallback(pageName, game, callback, itemDataWrapper));
        } else {
            callback.onError("dataWrapper == null");
        }
    }

    public interface PayResultCallback {
        void onPayResult(String orderId, String tradeId);
    }

    public static void checkPayFirst(DownLoadItemDataWrapper itemDataWrapper, final ActionResultCallback callback, final String pageName) {
        // A missing item or game returns without calling the callback, so the caller hears
        // nothing. A game that is not pay-first reports code 0 at once. A pay-first game records
        // the sign-in dialog stat only when logged out, then goes through login with
        // PayFirstLoginListener holding the game, wrapper, callback and page name.
        if (itemDataWrapper == null || itemDataWrapper.getGame() == null) {
            return;
        }

        Game game = itemDataWrapper.getGame();
        final int gameId = game.getGameId();
        if (game.isPayFirst()) {
            if (!AccountManager2.getInstance().isLogin()) {
                StatAggregator.getInstance().recordThreeFields("btn_signindialog", "ffxz", String.valueOf(gameId));
            }

            AccountManager2.getInstance().login(new PayFirstLoginListener(gameId, callback, pageName, game, itemDataWrapper));
        } else {
            callback.onResultCode(0);
        }
    }
}
