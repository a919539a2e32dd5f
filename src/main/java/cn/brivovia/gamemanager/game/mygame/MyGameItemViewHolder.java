/*
 * Binds one row of the my-games list and handles taps on its controls. The holder works in one of
 * two modes fixed at construction. Subscribed mode shows an interested game with its download,
 * progress and price state. The other mode shows an installed game with its name, time since last
 * play, play duration and wifi/mobile traffic. Both modes share an expandable strip of detail,
 * gift, strategy, forum and uninstall buttons. That strip is enabled from the game id and from the
 * extra info that ExtraInfoRequestListener attaches to each item. onClick works on the item kept
 * by the most recent bind.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.monitor.NetworkMonitorApp;
import cn.brivovia.gamemanager.download.view.LinearLayoutExpandableLayout;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.h5game.H5GameLauncher;
import cn.brivovia.gamemanager.game.mygame.model.GameExtraInfo;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupGravity;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.list.holder.BaseListViewHolder;
import cn.brivovia.library.uilib.generic.list.item.ListItem;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.NativeUtil;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import com.aligame.gamemanager.supreme.R;

import java.util.Locale;

public final class MyGameItemViewHolder extends BaseListViewHolder implements View.OnClickListener {
    /**
     * Set only in the constructor. It picks the branch in bindItem and hides the uninstall button,
     * so one holder never switches modes.
     */
    private boolean isSubscribedMode = false;
    private PackageManager packageManager;
    private ImageView newIconView;
    /**
     * The item from the last bind. It is null until the first bind, and onClick returns early in
     * that case.
     */
    private MyGameItem item;
    private TextView costView;
    private TextView originalPriceView;

    private View giftButton;
    private View uninstallButton;
    private TextView wifiText;
    private ImageView wifiIcon;
    private TextView gprsText;
    private ImageView gprsIcon;
    /**
     * The three text resources below are read once in the constructor and reused on every bind.
     */
    private String noNetworkText;
    private TextView nameView;
    private String playTimesNoneText;
    private TextView playTimesView;
    private String playTimesFormat;

    NGImageView iconView;
    private CircularProgressButton operateButton;

    LinearLayoutExpandableLayout expandableLayout;
    private View strategyButton;
    private View forumButton;
    private SmoothProgressTextView progressView;

    private View networkLayout;
    private View detailButton;

    /**
     * The cast assumes the list gives this holder only MyGameItem instances; any other ListItem
     * throws ClassCastException here.
     */
    @Override
    public final void bind(ListItem listItem) {
        bindItem((MyGameItem) listItem);
    }

    public MyGameItemViewHolder(ViewGroup parent, int dataType, String pageName, boolean isSubscribedMode) {
        super(parent, R.layout.layout_mygame_install_item, pageName);

        this.isSubscribedMode = isSubscribedMode;

        expandableLayout = (LinearLayoutExpandableLayout) findView(R.id.expandable_layout);
        iconView = (NGImageView) findView(R.id.ivAppIcon);
        newIconView = (ImageView) findView(R.id.newIcon);
        nameView = (TextView) findView(R.id.tvAppName);
        playTimesView = (TextView) findView(R.id.tvPlayTimes);

        networkLayout = findView(R.id.llNetwork);
        wifiText = (TextView) findView(R.id.tvNetWorkMonitorWifi);
        // Outside subscribed mode, the wifi text starts in the wifi color. The placeholder path
        // later switches it to dark gray, and the traffic path sets it back, so a recycled row
        // never keeps the wrong color.
        if (!isSubscribedMode) {
            wifiText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_wifi));
        }
        wifiIcon = (ImageView) findView(R.id.ivWifi);
        gprsText = (TextView) findView(R.id.tvNetWorkMonitorGprs);
        gprsIcon = (ImageView) findView(R.id.ivGprs);

        operateButton = (CircularProgressButton) findView(R.id.btnOperate);

        detailButton = findView(R.id.launch1);
        giftButton = findView(R.id.launch2);
        strategyButton = findView(R.id.launch3);
        forumButton = findView(R.id.launch4);
        uninstallButton = findView(R.id.launch6);

        costView = (TextView) findView(R.id.game_cost_view);
        originalPriceView = (TextView) findView(R.id.tv_original_price);
        progressView = (SmoothProgressTextView) findView(R.id.tvProgress);

        // Used during bind to read the app label for games without an id, and to reload package
        // info.
        packageManager = itemView.getContext().getPackageManager();
        playTimesNoneText = itemView.getContext().getString(R.string.mygame_menu_play_times_none);
        playTimesFormat = itemView.getContext().getString(R.string.mygame_menu_play_times);
        noNetworkText = itemView.getContext().getString(R.string.mygame_menu_network_monitor_none);

        operateButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        forumButton.setOnClickListener(this);
        strategyButton.setOnClickListener(this);
        forumButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
    }

    private void bindItem(MyGameItem item) {
        // The base class binds first, then the item is stored for onClick.
        super.bind(item);

        this.item = item;

        DisplayOptions options = ImageOptionsFactory.create(itemView.getContext());
        if (isSubscribedMode) {
            nameView.setText(item.getName());
            playTimesView.setText(item.interestedGame.summary);
            iconView.loadImage(item.interestedGame.logourl, options);

            // Subscribed mode needs downloadItem to be non-null. A null game means there is
            // nothing to download, so the row shows the subscribed label on a disabled button and
            // hides the network and price views.
            if (item.downloadItem.getGame() != null) {

                if (iconView instanceof CornerTitleImageView) {
                    ((CornerTitleImageView) iconView).showLiveTitle = item.downloadItem.needShowLiveTitle();
                }

                // The status line appears only once a download record exists. The download speed
                // and status text go into the wifi text and icon slots.
                if (item.downloadItem.getDownloadRecord() != null) {
                    networkLayout.setVisibility(View.VISIBLE);
                    DownloadButtonHelper.getInstance().bindDownloadStatusText(
                            wifiText,
                            wifiIcon,
                            item.downloadItem,
                            item.downloadItem.getCurSpeed());
                } else {
                    networkLayout.setVisibility(View.GONE);
                }

                // Every case refreshes the button from the download state. Only a pay-first game
                // the user has not yet bought keeps the price and original price visible through
                // PayFirstHelper; the other cases hide both price views.
                if (item.downloadItem.getGame().isPayFirst()) {
                    if (item.downloadItem.getGame().isUcIdBought()) {
                        DownloadButtonHelper.getInstance().updateButtonState(operateButton, progressView, item.downloadItem);
                        costView.setVisibility(View.GONE);
                        originalPriceView.setVisibility(View.GONE);
                    } else {
                        DownloadButtonHelper.getInstance().updateButtonState(operateButton, progressView, item.downloadItem);
                        PayFirstHelper.showPrice(costView,originalPriceView,operateButton, item.downloadItem);
                    }
                } else {
                    DownloadButtonHelper.getInstance().updateButtonState(operateButton, progressView, item.downloadItem);
                    costView.setVisibility(View.GONE);
                    originalPriceView.setVisibility(View.GONE);
                }
            } else {
                networkLayout.setVisibility(View.GONE);
                costView.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
                operateButton.setText(itemView.getContext().getResources().getString(R.string.text_subscribed));
                operateButton.setState(ButtonState.ERROR, false);
                operateButton.setEnabled(false);
            }

        } else {
            InstalledGameInfo installedGame = item.installedGame;
            if (installedGame != null) {
                // The name is cached on the item the first time a positive game id is seen. With
                // no id (<= 0), the package label from PackageManager is loaded on every bind and
                // not cached.
                if (item.gameName == null) {
                    if (installedGame.gameId <= 0) {
                        nameView.setText(installedGame.loadLabel(packageManager, null));
                    } else {
                        item.gameName = installedGame.gameName;
                        nameView.setText(item.gameName);
                    }
                } else {
                    nameView.setText(item.gameName);
                }

                // If the recorded source file no longer exists, installedGame is reloaded from the
                // PackageManager's current PackageInfo. getPackageInfo throws
                // NameNotFoundException for an unknown package; that is logged, and binding goes
                // on with the old data.
                if (!NativeUtil.fileExists(installedGame.sourceDir)) {
                    try {
                        installedGame.load(packageManager.getPackageInfo(installedGame.packageName, 0));
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                }
                iconView.loadImage(item.installedGame.iconUrl, options);

                if (iconView instanceof CornerTitleImageView) {
                    // The live-title corner flag is set only when the download wrapper has a game.
                    // Otherwise the view keeps whatever value it last had.
                    if (item.downloadItem.getGame() != null) {
                        ((CornerTitleImageView) iconView).showLiveTitle = item.downloadItem.needShowLiveTitle();
                    }
                }

                try {
                    // isVisible records whether any traffic figure is shown. isVisiblePlayTimes is
                    // false only when the game has no play record. Together they pick the fallback
                    // below.
                    boolean isVisible = false;
                    boolean isVisiblePlayTimes = true;

                    if (installedGame.playGameInfo != null) {
                        NetworkMonitorApp networkMonitorApp = installedGame.playGameInfo;
                        long time = networkMonitorApp.endTime - networkMonitorApp.startTime;
                        // A play session with zero or negative duration shows the no-play-times
                        // text instead of a relative time.
                        if (time > 0) {
                            StringBuilder text = new StringBuilder();
                            long startTime = networkMonitorApp.startTime;
                            long millis = System.currentTimeMillis() - startTime;
                            // 距上次启动的相对时间
                            String timeText = "";
                            // Uses the time since the session start, in whole seconds, cut into
                            // units of a minute, hour, day, 30-day month and 365-day year. For
                            // example, 5,400,000 ms gives 5400 s, which is not under 3600 but is
                            // under 86400, so it shows 5400/3600 = 1 hour. A start time in the
                            // future leaves the text empty.
                            if (millis > 0) {
                                long second = millis / 1000;
                                if (second <= 60) {
                                    timeText = "刚刚";
                                } else if (second < 3600) {
                                    timeText = String.format(Locale.getDefault(), "%d分钟前", second / 60);
                                } else if (second < 86400) {
                                    timeText = String.format(Locale.getDefault(), "%d小时前", second / 3600);
                                } else if (second < 3600 * 24 * 30) {
                                    timeText = String.format(Locale.getDefault(), "%d天前", second / (3600 * 24));
                                } else if (second < 3600 * 24 * 365) {
                                    timeText = String.format(Locale.getDefault(), "%d月前", second / (3600 * 24 * 30));
                                } else {
                                    timeText = String.format(Locale.getDefault(), "%d年前", second / (3600 * 24 * 365));
                                }
                            }
                            // The duration in milliseconds is narrowed to int before formatting,
                            // so sessions longer than Integer.MAX_VALUE ms wrap around.
                            text.append(timeText).append(playTimesFormat).append(CommonUtil.formatDuration((int) time));
                            playTimesView.setText(text.toString());
                        } else {
                            playTimesView.setText(playTimesNoneText);
                        }

                        StatLogger.debug("MyGame#PlayGamesPage setNetWorkMonitorInfo#networkMonitorApp.wifi:%s, networkMonitorApp.gprs:%s", networkMonitorApp.wifi, CommonUtil.formatFileSize(networkMonitorApp.wifi).toString());
                        // Each network's figure and icon show only when its byte count is
                        // positive; a zero or negative count hides them.
                        if (networkMonitorApp.wifi > 0) {
                            wifiText.setText(CommonUtil.formatFileSize(networkMonitorApp.wifi));
                            wifiText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_wifi));
                            wifiText.setVisibility(View.VISIBLE);
                            wifiIcon.setVisibility(View.VISIBLE);
                            isVisible = true;
                        } else {
                            wifiText.setVisibility(View.GONE);
                            wifiIcon.setVisibility(View.GONE);
                        }

                        if (networkMonitorApp.gprs > 0) {
                            gprsText.setText(CommonUtil.formatFileSize(networkMonitorApp.gprs));
                            gprsText.setVisibility(View.VISIBLE);
                            gprsIcon.setVisibility(View.VISIBLE);
                            isVisible = true;
                        } else {
                            gprsText.setVisibility(View.GONE);
                            gprsIcon.setVisibility(View.GONE);
                        }
                    } else {
                        playTimesView.setText(playTimesNoneText);
                        isVisiblePlayTimes = false;
                    }

                    if (!isVisible) {//兜底：没有流量数据时显示占位文案，从未启动过则隐藏
                        // The game was played but has no traffic. The wifi slot shows the
                        // no-network text in dark gray with a zero top margin. A game with no play
                        // record makes the whole network row INVISIBLE, which keeps its space in
                        // the layout.
                        if (isVisiblePlayTimes) {
                            setNetworkMargin(0);
                            networkLayout.setVisibility(View.VISIBLE);// 默认设为显示
                            wifiText.setText(noNetworkText);
                            wifiText.setTextColor(itemView.getContext().getResources().getColor(R.color.dark_gray));
                            wifiText.setVisibility(View.VISIBLE);
                            wifiIcon.setVisibility(View.GONE);
                            gprsText.setVisibility(View.GONE);
                            gprsIcon.setVisibility(View.GONE);
                        } else {
                            networkLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Traffic is shown, so the row gets a 5 dp top margin.
                        setNetworkMargin(5);
                        networkLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    StatLogger.error(e);
                }
                if (item.isNew) {
                    newIconView.setVisibility(View.VISIBLE);
                } else {
                    newIconView.setVisibility(View.GONE);
                }
                // Installed games always get an enabled open button, and its click starts the game
                // in onClick.
                operateButton.setText(itemView.getContext().getResources().getString(R.string.open));
                operateButton.setState(ButtonState.ERROR, false);
                operateButton.setEnabled(true);
            }
        }

        // The detail page is opened with this id, so the button works only for positive ids.
        if (item.getGameId() > 0) {
            setViewEnabledRecursive(detailButton,true);
        } else {
            setViewEnabledRecursive(detailButton, false);
        }

        // Gift, strategy and forum stay disabled until ExtraInfoRequestListener attaches extra
        // info to the item and refreshes the list. After that, each flag controls its own button.
        GameExtraInfo extraInfo = item.extraInfo;
        if (extraInfo != null) {
            if (extraInfo.hasKa) {
                setViewEnabledRecursive(giftButton, true);
            } else {
                setViewEnabledRecursive(giftButton, false);
            }

            if (extraInfo.hasStrategy) {
                setViewEnabledRecursive(strategyButton, true);
            } else {
                setViewEnabledRecursive(strategyButton, false);
            }

            if (extraInfo.hasForum) {
                setViewEnabledRecursive(forumButton, true);
            } else {
                setViewEnabledRecursive(forumButton, false);
            }
        } else {
            setViewEnabledRecursive(giftButton, false);
            setViewEnabledRecursive(strategyButton, false);
            setViewEnabledRecursive(forumButton, false);
        }

        // The button is never made visible again here; that is enough only because the mode cannot
        // change for this holder.
        if (isSubscribedMode) {
            uninstallButton.setVisibility(View.GONE);
        }

        // The expanded state comes from the item's download wrapper, so a recycled holder shows
        // the new item's state, not the old row's.
        expandableLayout.setExpanded(this.item.downloadItem.isExpand);
    }

    /**
     * Disables the view and every descendant, so each child inside a composite button also looks
     * and acts disabled.
     */
    private void setViewEnabledRecursive(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup v = (android.view.ViewGroup) view;
            for (int i = 0, count = v.getChildCount(); i < count; i++) {
                setViewEnabledRecursive(v.getChildAt(i), enable);
            }
        }
    }

    private void setNetworkMargin(int margin) {
        // The cast assumes networkLayout sits in a LinearLayout. The dp value is converted to
        // pixels for the current display.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) networkLayout.getLayoutParams();
        params.topMargin = CommonUtil.dpToPx(itemView.getContext(), (float) margin);
        networkLayout.setLayoutParams(params);
    }

    @Override
    public final void onClick(View v) {
        if (item == null) return;

        int gameId = item.getGameId();
        String gameIdStr = String.valueOf(gameId);
        // The scope tag sent with every statistic depends only on whether the item is an installed
        // game.
        String scopeId = item.installedGame != null ? "az" : "gz";

        switch (v.getId()) {
            case R.id.btnOperate:
                // An installed game is launched. An H5 game starts only when it has a server URL.
                // A native game is started by a framework message carrying its package name.
                // Without an installed game, a tap on a downloadable game goes through the
                // pay-first check or straight to the download handler.
                if (item.installedGame != null) {

                    if (item.installedGame.isH5Game) {//h5游戏，启动逻辑
                        if (!TextUtils.isEmpty(item.installedGame.serverUrl)) {
                            H5GameLauncher.launch(item.installedGame,false);
                            StatAggregator.getInstance()
                                    .recordFourFields(
                                            "btn_entergame",
                                            "grzy_wdyx",
                                            String.valueOf(item.installedGame.gameId), scopeId);
                        }

                    } else {//安卓游戏，启动逻辑
                        Bundle bundle = new Bundle();
                        bundle.putString("pkg_name", item.installedGame.packageName);
                        FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_launch_app", bundle);

                        StatAggregator.getInstance()
                                .recordFourFields(
                                        "btn_open",
                                        "grzy_wdyx",
                                        String.valueOf(item.installedGame.gameId), scopeId);
                    }

                } else if (item.downloadItem.getGame() != null) {
                    if (item.downloadItem.getGame().isPayFirst()) {
                        // PurchaseCallback continues into the normal download click once the
                        // purchase reports success.
                        DownloadButtonClickHelper.checkPayFirst(item.downloadItem, new PurchaseCallback(this,item,v),"wdyx");
                    } else {
                        DownLoadItemDataWrapper item1 = item.downloadItem;
                        DownloadButtonClickHelper.handleClick(v, item1, "grzy_wdyx", "", "", itemView.getContext(), new DownloadClickResultListener(this));
                    }
                }
                break;

            // Each detail-strip button logs its statistic, fires the enter_game_by_own task event,
            // and then opens the game detail page. Gift, strategy and forum open it on their own
            // tab.
            case R.id.launch1:
                StatAggregator.getInstance()
                        .recordFourFields(
                                "detail_game",
                                "grzx_wdyx-cd",
                                gameIdStr, scopeId);

                TaskNotifier.notifyEvent("enter_game_by_own");
                FrameworkContext.getInstance().getEnvironment()
                        .startFragment(GameDetailNativePage.class.getName(), GameDetailArgs.create(gameId));
                break;

            case R.id.launch2:
                StatAggregator.getInstance()
                        .recordFourFields(
                                "btn_gamegiftlist",
                                "grzx_wdyx-cd",
                                gameIdStr, scopeId);

                TaskNotifier.notifyEvent("enter_game_by_own");
                FrameworkContext.getInstance().getEnvironment()
                        .startFragment(GameDetailNativePage.class.getName(),
                                GameDetailArgs.createWithTab(gameId, "zq_gift"));
                break;

            case R.id.launch3:
                StatAggregator.getInstance()
                        .recordFourFields(
                                "btn_strategy",
                                "grzx_wdyx-cd",
                                gameIdStr, scopeId);

                TaskNotifier.notifyEvent("enter_game_by_own");
                FrameworkContext.getInstance().getEnvironment()
                        .startFragment(GameDetailNativePage.class.getName(),
                                GameDetailArgs.createWithTab(gameId, "zq_strategy"));
                break;

            case R.id.launch4:
                StatAggregator.getInstance()
                        .recordFourFields(
                                "btn_bbs",
                                "grzx_wdyx-cd",
                                gameIdStr, scopeId);

                TaskNotifier.notifyEvent("enter_game_by_own");
                FrameworkContext.getInstance().getEnvironment()
                        .startFragment(GameDetailNativePage.class.getName(),
                                GameDetailArgs.createWithTab(gameId, "zq_forum"));
                break;

            case R.id.launch6:
                // Uninstall acts only on an installed game with a package name. An H5 game needs
                // confirmation in a dialog, and UninstallDialogListener does the removal. A native
                // game is handed to the framework through an uninstall message.
                if (item.installedGame != null && item.installedGame.packageName != null) {
                    final boolean isH5Game = item.installedGame.isH5Game;
                    StatAggregator.getInstance().recordFourFields(
                            "btn_uninstall",
                            "grzx_wdyx-cd",
                            gameIdStr, scopeId);

                    if (isH5Game) {//h5游戏，卸载逻辑
                        MyGameItem myGameItem = item;

                        Activity currentActivity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
                        // Without a current activity the dialog cannot be built, and the tap does
                        // nothing beyond the statistic already recorded.
                        if (currentActivity!=null) {
                            DialogContentView.DialogBuilder mNormalContent = new DialogContentView.DialogBuilder(currentActivity);
                            mNormalContent.setTitle("\u63d0\u793a").setMessage("\u771f\u7684\u8981\u5378\u8f7d："+myGameItem.getName()+"\u5417\uff1f").setLeftButtonVisible(true).setRightButtonVisible(true);

                            PopupBuilder mPopupBuilder = new PopupBuilder(currentActivity);
                            mPopupBuilder.contentView = mNormalContent.build();
                            mPopupBuilder.cancelable = true;
                            mPopupBuilder.canceledOnTouchOutside = true;
                            mPopupBuilder.clickListener = new UninstallDialogListener(this, myGameItem);
                            mPopupBuilder.gravity = PopupGravity.CENTER;
                            mPopupBuilder.build().show();
                        }

                    } else {//安卓游戏，卸载逻辑
                        Bundle bundle = new Bundle();
                        bundle.putString("pkg_name",item.installedGame.packageName);
                        FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_uninstall_app",bundle);
                    }
                }
                break;
        }
    }
}
