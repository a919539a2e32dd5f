/*
 * Turns a download item's state into three kinds of UI: a status line with speed and remaining
 * time, a circular progress button with an optional linear bar, and a larger progress view with an
 * icon and a label. Each update method checks the same priorities in order: pending download or
 * install checks on the wrapper, then special game types, then the download record's error state,
 * and finally its download state. Localized labels are read once from application resources when
 * the shared instance is built, and every bind reuses them. Apart from clearing the wrapper's
 * animation flag after a button update, the methods only read the wrapper and write their
 * decisions into the views they are given, so calling them again on each data change repaints from
 * the current state. A separate static method replaces follow labels with reserve labels.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.Locale;

/**
 * Every instance field is a label string resolved at construction, so one shared instance can
 * serve any number of rows.
 */
public final class DownloadButtonHelper {
    public static int STATE_ON = 1;
    public static int STATE_OFF = 0;

    /**
     * These labels are resolved from resources in the constructor, so binding a row never needs a
     * resource lookup for them.
     */
    private String subscribeText;
    private String subscribedText;
    private String willOpenText;
    private String initForDownloadText;
    private String downloadingText;
    private String stoppedText;
    private String installingText;
    private String extractingText;
    private String extractingTipsText;
    private String completedText;
    private String addedQueueText;
    private String waitDownloadText;
    private String notWifiText;
    private String retryFailedText;
    private String networkUnavailableText;
    private String extractFailedText;
    private String extractFailedNoSpaceText;
    private String installFailedText;
    private String waitingForDownloadText;
    private String extractingErrorText;
    private String installErrorText;
    private String cancelText;
    private String emptyText;
    private String installText;
    private String retryText;
    private String downloadText;
    private String openText;
    private String needUpgradeText;
    private String downloadStateInitText;
    private String playDirectText;

    public DownloadButtonHelper() {
        // The application's resources are used instead of a view's, so the application instance
        // must already exist when the constructor runs.
        Resources resources = BrivoViaClientApplication.getInstance().getResources();
        subscribeText = resources.getString(R.string.text_subscribe);
        subscribedText = resources.getString(R.string.text_subscribed);
        willOpenText = resources.getString(R.string.will_open);
        initForDownloadText = resources.getString(R.string.init_for_download);
        downloadingText = resources.getString(R.string.downloading);
        stoppedText = resources.getString(R.string.stopped);
        installingText = resources.getString(R.string.installing);
        extractingText = resources.getString(R.string.extracting);
        extractingTipsText = resources.getString(R.string.extracting_tips);
        completedText = resources.getString(R.string.mygame_download_manager_state_completed);
        addedQueueText = resources.getString(R.string.mygame_download_manager_state_tips_added_queue);
        waitDownloadText = resources.getString(R.string.mygame_download_manager_state_tips_wait_download);
        notWifiText = resources.getString(R.string.download_record_error_state_not_wifi);
        retryFailedText = resources.getString(R.string.download_record_error_state_retry_failed);
        networkUnavailableText = resources.getString(R.string.download_record_error_state_retry_network_unavailable);
        extractFailedText = resources.getString(R.string.download_record_error_state_extract_failed);
        extractFailedNoSpaceText = resources.getString(R.string.download_record_error_state_extract_failed_no_space);
        installFailedText = resources.getString(R.string.download_record_error_state_install_failed);
        waitingForDownloadText = resources.getString(R.string.waiting_for_download);
        extractingErrorText = resources.getString(R.string.extracting_error);
        installErrorText = resources.getString(R.string.install_error);
        cancelText = resources.getString(R.string.btn_text_cancel);
        // Fixed empty label, used to clear button text and as the starting value for computed
        // text.
        emptyText = "";
        installText = resources.getString(R.string.install);
        retryText = resources.getString(R.string.retry);
        downloadText = resources.getString(R.string.download_text);
        openText = resources.getString(R.string.open);
        needUpgradeText = resources.getString(R.string.need_upgrade);
        downloadStateInitText = resources.getString(R.string.download_state_init);
        playDirectText = resources.getString(R.string.play_direct);
    }

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static DownloadButtonHelper instance;

    /**
     * The first call builds the helper, and with it runs all of the constructor's resource reads;
     * later calls return the same object.
     */
    public static DownloadButtonHelper getInstance() {
        if (instance == null) {
            instance = new DownloadButtonHelper();
        }
        return instance;
    }


    /**
     * 更新带下载速度的文本
     */
    public final void bindDownloadStatusText(TextView textView, ImageView netMode, DownLoadItemDataWrapper downLoadItemDataWrapper, long downloadSpeed) {
        // Stays false only when neither check status is positive; only then is the record-based
        // text computed below. A positive downloadCheckStatus other than 1 or 3, or any positive
        // installCheckStatus, leaves the text view and the network icon as they were.
        boolean needSetStatusTxt = false;
        if (downLoadItemDataWrapper.downloadCheckStatus > 0) {
            needSetStatusTxt = true;
            switch (downLoadItemDataWrapper.downloadCheckStatus) {
                case 1://检测中
                    // No speed is shown while checking, so the network icon is hidden as well.
                    textView.setText(initForDownloadText);
                    netMode.setVisibility(View.GONE);
                    break;
                case 3://检测完成，无相应信息
                    // Shows the wrapper's recommend content instead of a download status; netMode
                    // visibility is not changed in this case.
                    textView.setText(downLoadItemDataWrapper.getRecommendContent());
                    break;
                default:
                    break;
            }
        } else if (downLoadItemDataWrapper.installCheckStatus > 0) {
            needSetStatusTxt = true;
        }

        if (!needSetStatusTxt) {
            String statusTxt = emptyText;
            boolean needShowNetMode = false;
            // With no record nothing is written, so textView and netMode keep whatever an earlier
            // bind left in them.
            DownloadRecord downloadRecord = downLoadItemDataWrapper.getDownloadRecord();
            if (downloadRecord != null) {
                // Any errorState other than 100 takes the error branch; only 100 lets the
                // downloadState switch choose the text.
                if (downloadRecord.errorState != 100) {
                    // The default label sits between the cases, which Java allows without changing
                    // matching: an unlisted errorState such as 300 still gets the retry-failed
                    // text, and 302, 200 and 303 still match their own cases.
                    switch (downloadRecord.errorState) {
                        case 400:
                            statusTxt = extractFailedText;
                            break;

                        case 501:
                            statusTxt = extractFailedNoSpaceText;
                            break;

                        case 401:
                            statusTxt = installFailedText;
                            break;

                        default:
                            statusTxt = retryFailedText;
                            break;

                        case 302:
                            statusTxt = networkUnavailableText;
                            break;

                        case 200:
                            statusTxt = notWifiText;
                            break;
                        case 303:
                            // This label is a fixed literal rather than a resource string, so the
                            // resource system does not localize it.
                            statusTxt = "下载失败(空间不足)";
                            break;

                    }
                } else {
                    // Maps downloadState to a label. Only state 1 shows the network icon, and any
                    // unlisted state falls to the completed text.
                    switch (downloadRecord.downloadState) {
                        //初始化
                        case -1: {
                            statusTxt = initForDownloadText;
                        }
                        break;

                        case 0: {
                            statusTxt = initForDownloadText;
                        }
                        break;

                        case 1: {
                            // Remaining bytes stay at zero when downloadedBytes exceeds
                            // fileLength, so the remaining time can never be negative.
                            long fileTotalLength = downloadRecord.fileLength;
                            long downloadedLength = downloadRecord.downloadedBytes;
                            long remain = 0;
                            if (fileTotalLength >= downloadedLength) {
                                remain = fileTotalLength - downloadedLength;
                            }
                            // Integer division gives whole seconds. fileLength 10,000,000,
                            // downloadedBytes 4,000,000 and a speed of 2,000,000 bytes/s give
                            // remain 6,000,000 and remaininTime 3. A speed of 0 leaves it at 0 and
                            // so avoids dividing by zero.
                            long remaininTime = 0;
                            if (downloadSpeed > 0) {
                                remaininTime = remain / downloadSpeed;
                            }

                            StringBuilder sb = new StringBuilder();
                            // The remaining-time suffix appears only for at least one whole
                            // second: 500,000 bytes left at 1,000,000 bytes/s divides to 0, so
                            // only the speed is printed. formatDuration is given milliseconds,
                            // which is why the seconds are multiplied by 1000.
                            if (remaininTime > 0) {
                                sb.append(CommonUtil.formatFileSize(downloadSpeed)).append("/s (剩").append(CommonUtil.formatDuration((int) (remaininTime * 1000))).append(")");
                            } else {
                                sb.append(CommonUtil.formatFileSize(downloadSpeed)).append("/s");
                            }
                            statusTxt = sb.toString();
                            needShowNetMode = true;
                        }
                        break;

                        case 2: {
                            statusTxt = stoppedText;
                        }
                        break;

                        case 3: {
                            statusTxt = completedText;
                        }
                        break;

                        case 5: {
                            statusTxt = installingText;
                        }
                        break;

                        case 6: {
                            statusTxt = extractingTipsText;
                        }
                        break;

                        case 7: {
                            statusTxt = addedQueueText;
                        }
                        break;

                        case 8: {
                            statusTxt = waitDownloadText;
                        }
                        break;

                        case 9: {
                            // State 9 shares the stopped label with state 2.
                            statusTxt = stoppedText;
                        }
                        break;

                        case 4:
                            statusTxt = retryFailedText;
                            break;

                        default:
                            statusTxt = completedText;
                            break;
                    }
                }

                textView.setText(statusTxt);
                // The network icon appears only for the downloading state. It shows the no-Wi-Fi
                // drawable whenever NetworkUtil reports a non-Wi-Fi connection, so the speed is
                // paired with the current network type.
                if (needShowNetMode) {
                    netMode.setVisibility(View.VISIBLE);
                    if (NetworkUtil.getInstance(BrivoViaClientApplication.getInstance()).isNotWifi()) {
                        netMode.setBackgroundResource(R.drawable.body_icon_nowifi);
                    } else {
                        netMode.setBackgroundResource(R.drawable.body_icon_wifi);
                    }
                } else {
                    netMode.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 更新按钮状态
     */
    public final void updateButtonState(CircularProgressButton noEndOfActionView, SmoothProgressTextView progressView, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // Set true once a branch has fully configured the button; each later section runs only
        // while it is still false.
        boolean needSetBtnText = false;
        // Game types 2 and 0 are handled before any check status or record, so for these two types
        // the download record is never consulted.
        int nType = downLoadItemDataWrapper.getGameType();
        boolean isEnableFollow = downLoadItemDataWrapper.isFollowEnable();
        /**特殊展示少数游戏类型*/
        switch (nType) {
            case 2:
                // Type 2 shows the open text when the game's base isOldH5 flag is set and the
                // play-direct text otherwise; the button stays enabled and the progress bar is
                // hidden.
                noEndOfActionView.setText(downLoadItemDataWrapper.getGame().base.isOldH5 ? openText : playDirectText);
                noEndOfActionView.setState(ButtonState.ERROR, false);
                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                needSetBtnText = true;
                noEndOfActionView.setEnabled(true);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                break;
            case 0: {
                // With follow enabled the button shows the reservation state; without it a
                // disabled will-open button is shown.
                if (isEnableFollow) {
                    if (downLoadItemDataWrapper.getGame().reserve != null) {
                        // Reserve status 0, 2 and 3 all give the enabled reserve button. A status
                        // outside 0 to 3 leaves the button's text, state and enabled flag
                        // untouched.
                        switch (downLoadItemDataWrapper.getGame().reserve.status) {
                            case 0:
                            case 2:
                            case 3:
                                noEndOfActionView.setEnabled(true);
                                noEndOfActionView.setText(noEndOfActionView.getResources().getString(R.string.reserve));
                                noEndOfActionView.setState(ButtonState.CUSTOM, false);
                                noEndOfActionView.buttonTextType = ButtonTextType.RESERVE_BTN_NOT_RESERVE;
                                break;
                            case 1:
                                // The reserved look is applied only when buttonTextType is not
                                // already RESERVE_BTN_RESERVED, so rebinding a button that is
                                // already reserved makes no calls on it.
                                if (noEndOfActionView.buttonTextType != ButtonTextType.RESERVE_BTN_RESERVED) {
                                    noEndOfActionView.setEnabled(false);
                                    noEndOfActionView.setState(ButtonState.CUSTOM, false);
                                    noEndOfActionView.setText(noEndOfActionView.getResources().getString(R.string.reserve_already));
                                    noEndOfActionView.buttonTextType = ButtonTextType.RESERVE_BTN_RESERVED;
                                }
                                break;
                        }
                    } else {
                        // Missing reserve data is shown the same way as an unreserved game.
                        noEndOfActionView.setEnabled(true);
                        noEndOfActionView.setText(noEndOfActionView.getResources().getString(R.string.reserve));
                        noEndOfActionView.setState(ButtonState.CUSTOM, false);
                        noEndOfActionView.buttonTextType = ButtonTextType.RESERVE_BTN_NOT_RESERVE;
                    }
                } else {
                    noEndOfActionView.setText(willOpenText);
                    noEndOfActionView.setState(ButtonState.ERROR, false);
                    noEndOfActionView.setEnabled(false);
                }
                // Every type-0 outcome hides the progress bar and ends the update; nothing further
                // in this method runs for this type.
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                needSetBtnText = true;
            }
            break;
        }

        if (!needSetBtnText) {
            // Defaults for the final apply step: an idle, disabled button with empty text and zero
            // progress. followBtnText is later copied into the button's paused flag and also
            // freezes the bar's animation.
            ButtonState buttonState = ButtonState.IDLE;
            String btnText = emptyText;
            double progress = 0;
            boolean enable = false;
            boolean followBtnText = false;

            String gameId = downLoadItemDataWrapper.getGameIdStr();
            // Check statuses outrank the record. A positive downloadCheckStatus other than 1 or 3
            // still ends the update without touching either view.
            if (downLoadItemDataWrapper.downloadCheckStatus > 0) {
                needSetBtnText = true;
                switch (downLoadItemDataWrapper.downloadCheckStatus) {
                    case 1:
                        // 检测中, 按钮和进度条都置灰
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                            // Progress is still 0 at this point, so the bar is drawn empty while
                            // the check runs.
                            progressView.setProgress(progress, false, gameId);
                        }
                        noEndOfActionView.setState(ButtonState.PROGRESS, false);
                        noEndOfActionView.setEnabled(false);
                        break;

                    case 3:
                        // 检测完成，无相应信息, 按钮可用
                        if (progressView != null) {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                        noEndOfActionView.setState(ButtonState.IDLE, false);
                        noEndOfActionView.setEnabled(true);
                        noEndOfActionView.setText(downloadText);
                        noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                        break;
                }
            } else if (downLoadItemDataWrapper.installCheckStatus > 0) {
                // 检测中时按钮置灰
                needSetBtnText = true;
                // installCheckStatus 1 disables an idle button and leaves its text as it was; any
                // other positive value shows an enabled install button in the complete state.
                if (downLoadItemDataWrapper.installCheckStatus == 1) {
                    noEndOfActionView.setState(ButtonState.IDLE, false);
                    noEndOfActionView.setEnabled(false);
                } else {
                    noEndOfActionView.setState(ButtonState.COMPLETE, false);
                    noEndOfActionView.setText(installText);
                    noEndOfActionView.setEnabled(true);
                    noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                }
            }

            // 没有下载记录，并且该资源不为H5游戏，则按钮显示为“下载”
            if (!needSetBtnText) {
                DownloadRecord downloadRecord = downLoadItemDataWrapper.getDownloadRecord();

                if (null == downloadRecord) {
                    // Without a record, games that are not installed get an upgrade or download
                    // label, and installed games get open. Type 2 never reaches this point,
                    // because the switch above has already marked it done.
                    if (downLoadItemDataWrapper.getGameType() != 2 && !downLoadItemDataWrapper.isInstalled()) {
                        if (downLoadItemDataWrapper.needUpgrade()) {
                            buttonState = ButtonState.IDLE;
                            btnText = needUpgradeText;
                            enable = true;
                            noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE;
                        } else {
                            buttonState = ButtonState.IDLE;
                            btnText = downloadText;
                            enable = true;
                            noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                        }
                    } else {
                        // H5游戏或已安装时，按钮显示“打开”，可点击
                        buttonState = ButtonState.ERROR;
                        btnText = openText;
                        enable = true;
                        noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                    }
                } else {
                    // Every listed error and the default produce an enabled idle button with the
                    // RETRY click type. They differ only in label: 501 and 401 show the install
                    // text and the rest show the retry text. Only 200 also sets followBtnText.
                    if (downloadRecord.errorState != 100) {

                        switch (downloadRecord.errorState) {
                            case 400:
                                buttonState = ButtonState.IDLE;
                                btnText = retryText;
                                enable = true;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                break;

                            case 501:
                                buttonState = ButtonState.IDLE;
                                btnText = installText;
                                enable = true;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                break;

                            case 401:
                                buttonState = ButtonState.IDLE;
                                btnText = installText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                enable = true;
                                break;

                            default:
                                buttonState = ButtonState.IDLE;
                                btnText = retryText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                enable = true;
                                break;

                            case 302:
                                buttonState = ButtonState.IDLE;
                                btnText = retryText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                enable = true;
                                break;

                            case 200:
                                buttonState = ButtonState.IDLE;
                                btnText = retryText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                enable = true;
                                followBtnText = true;
                                break;
                        }
                    } else {
                        // Download states map to a button state, a label and a click type. The
                        // PROGRESS states (0, 1, 2, 7, 8 and 9) also make the progress bar visible
                        // in the apply step below.
                        switch (downloadRecord.downloadState) {
                            // State -1 keeps the button idle with the init label and a download
                            // click type, while state 0 shows the same label in progress style
                            // with a pause click type.
                            case -1:
                                buttonState = ButtonState.IDLE;
                                btnText = downloadStateInitText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                                enable = true;
                                break;

                            case 0:
                                buttonState = ButtonState.PROGRESS;
                                btnText = downloadStateInitText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                                enable = true;
                                break;

                            case 1:
                                // 正在下载：按钮文字置空，显示进度
                                buttonState = ButtonState.PROGRESS;
                                btnText = emptyText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                                enable = true;
                                break;

                            case 2:
                                // 暂停状态，按钮显示为继续
                                buttonState = ButtonState.PROGRESS;
                                btnText = emptyText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                                followBtnText = true;
                                enable = true;
                                break;

                            case 3:
                                // 下载完成状态，按钮显示“安装”
                                buttonState = ButtonState.COMPLETE;
                                btnText = installText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                                enable = true;
                                break;

                            // States 5 and 6 disable the button and do not assign a click type, so
                            // buttonTextType keeps the value an earlier bind gave it.
                            case 5:
                                // 安装中状态：显示“安装中...”，不可点击
                                buttonState = ButtonState.IDLE;
                                btnText = installingText;
                                enable = false;
                                break;
                            case 6:
                                // 解压中：按钮显示为“解压中”，不可点击
                                buttonState = ButtonState.IDLE;
                                btnText = extractingText;
                                enable = false;
                                break;
                            case 7:
                                // 已加入下载队列
                                buttonState = ButtonState.PROGRESS;
                                // Queued (7) and waiting (8) both label the button with the cancel
                                // text; only 7 sets followBtnText, which marks the button paused
                                // and freezes the bar.
                                btnText = cancelText;
                                followBtnText = true;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                                enable = true;
                                break;
                            case 8:
                                // 等待中
                                buttonState = ButtonState.PROGRESS;
                                btnText = cancelText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                                enable = true;
                                break;
                            case 9:
                                // 重试暂停中
                                buttonState = ButtonState.PROGRESS;
                                btnText = emptyText;
                                followBtnText = true;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                                enable = true;
                                break;
                            case 4:
                                buttonState = ButtonState.IDLE;
                                btnText = retryText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                enable = true;
                                break;

                            default:
                                // Unlisted states show a complete-style button with the cancel
                                // label and an OPEN click type.
                                buttonState = ButtonState.COMPLETE;
                                btnText = cancelText;
                                noEndOfActionView.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                                enable = true;
                                break;
                        }
                    }
                }

                // Progress is computed only when a record exists; without one the button and the
                // bar both get 0. getDownloadProgress requires a non-null record.
                if (null != downloadRecord) {
                    progress = getDownloadProgress(downLoadItemDataWrapper);
                }
                // The branches above only fill local variables, with buttonTextType as the one
                // exception written directly. Every other decision is applied here in one place,
                // so a branch that forgets a value falls back to the defaults.
                noEndOfActionView.paused = followBtnText;
                noEndOfActionView.setEnabled(enable);
                noEndOfActionView.setState(buttonState, false);
                noEndOfActionView.setText(btnText);
                // isNeedAnimation decides whether this progress change animates. The flag is
                // cleared at the end, so only the first bind after it is set animates.
                noEndOfActionView.setProgress((float) progress, downLoadItemDataWrapper.isNeedAnimation(), gameId);
                if (progressView != null) {
                    // The bar is shown only in the PROGRESS state; INVISIBLE rather than GONE
                    // keeps its layout space, so the row does not shift when the bar hides.
                    if (buttonState == ButtonState.PROGRESS) {
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setProgress(progress, downLoadItemDataWrapper.isNeedAnimation(), gameId);
                    } else {
                        progressView.setVisibility(View.INVISIBLE);
                    }

                    // For paused-style states the running animator is stopped and the displayed
                    // progress snaps to the bar's stored progress, so the bar rests at the value
                    // it already holds.
                    if (followBtnText) {
                        progressView.progressAnimator.stop();
                        progressView.setCurrentProgress((float) progressView.progress);
                    }
                }
                downLoadItemDataWrapper.setNeedAnimation(false);
            }
        }
    }


    /**
     * 获取当前下载进度
     */
    private static double getDownloadProgress(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // Precondition: the wrapper has a non-null download record. Both callers reach this only
        // when a record exists. State 6 reads the wrapper's extracting progress, and every other
        // state derives a percentage from downloadedBytes and fileLength through
        // CommonUtil.getPercent.
        double progress;
        DownloadRecord downloadRecord = downLoadItemDataWrapper.getDownloadRecord();
        // 解压需要从解压进度来获取当前进度
        if (downloadRecord.downloadState == 6) {
            progress = downLoadItemDataWrapper.getExtractingProgress();
        } else {
            progress = CommonUtil.getPercent(downloadRecord.downloadedBytes, downloadRecord.fileLength);
        }
        return progress;
    }


    /**
     * 更新下载按钮状态
     */
    public final void updateDownloadProgressView(DownloadProgressView view, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        // The icon defaults to the download icon; branches that never assign rawId, such as state
        // -1 and the plain download label, keep it.
        String btnText = emptyText;
        int rawId = R.raw.ng_gamezoom_download_btn_download_icon;

        boolean needSetBtnText = false;


        // Check statuses again take priority. Unlike the record path, these branches set text,
        // state, click type and icon directly and skip the shared apply step at the end.
        if (downLoadItemDataWrapper.downloadCheckStatus > 0) {
            needSetBtnText = true;
            if (downLoadItemDataWrapper.downloadCheckStatus == 1) {// 检测中
                // The in-progress check gives a disabled, pause-style progress view at zero
                // percent.
                view.buttonText = "";
                view.viewState = DownloadProgressView.ViewState.PROGRESS;
                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                view.setIcon(SvgLoader2.getDrawable(R.raw.ng_gamezoom_download_btn_pause_icon));
                // buttonText is empty, so the label is only the percentage.
                // Locale.SIMPLIFIED_CHINESE fixes the decimal point, which gives (0.00%).
                view.setButtonText(view.buttonText + "(" + String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", 0f) + "%)");
                view.setEnabled(false);
            } else if (downLoadItemDataWrapper.downloadCheckStatus == 3) {// 检测完成，无相应信息, 按钮可用
                view.buttonText = "下载游戏";
                view.viewState = DownloadProgressView.ViewState.IDLE;
                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                view.setIcon(SvgLoader2.getDrawable(R.raw.ng_gamezoom_download_btn_download_icon));
                view.setButtonText(view.buttonText);
                view.setEnabled(true);
            }
        } else if (downLoadItemDataWrapper.installCheckStatus > 0) {
            needSetBtnText = true;
            if (downLoadItemDataWrapper.installCheckStatus == 1) {// 检测中
                // installCheckStatus 1 only blocks clicks and keeps the current label and icon;
                // other positive values reset progress and show the install state.
                view.setClickable(false);
            } else {
                view.setClickable(true);
                view.resetProgress();
                view.buttonText = "安装";
                view.viewState = DownloadProgressView.ViewState.COMPLETE;
                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                view.setIcon(SvgLoader2.getDrawable(R.raw.ng_gamezoom_download_btn_install_icon));
                view.setButtonText(view.buttonText);
            }
        }


        if (!needSetBtnText) {

            // 特殊展示少数游戏类型
            switch (downLoadItemDataWrapper.getGameType()) {
                case 2:
                    view.buttonText = "打开";
                    view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                    view.viewState = DownloadProgressView.ViewState.IDLE;
                    view.setEnabled(true);
                    break;
                case 0:
                    boolean isEnableFollow = downLoadItemDataWrapper.isFollowEnable();
                    boolean isFollowed = downLoadItemDataWrapper.isFollow();
                    btnText = "";
                    String reserveInfo = downLoadItemDataWrapper.getDownloadInfo();
                    // With follow enabled, the label and the FOLLOW or UNFOLLOW click type follow
                    // isFollow, and updateFollowButton can later swap them for reserve labels.
                    // Without follow, the view is disabled and shows the download info in
                    // parentheses, or a fixed literal when that info is empty.
                    if (isEnableFollow) {
                        if (isFollowed) {
                            btnText = "取消订阅";
                            view.buttonTextType = ButtonTextType.FOLLOW_BTN_TEXT_UNFOLLOW;
                        } else {
                            btnText = "立即订阅";
                            view.buttonTextType = ButtonTextType.FOLLOW_BTN_TEXT_FOLLOW;
                        }
                        view.setEnabled(true);
                    } else {
                        if (!TextUtils.isEmpty(reserveInfo)) {
                            btnText = "(" + reserveInfo + ")";
                        } else {
                            btnText = "(即将开放下载)";
                        }
                        view.setEnabled(false);
                    }
                    view.viewState = DownloadProgressView.ViewState.IDLE;
                    break;
            }
            view.buttonText = btnText;
            if (!TextUtils.isEmpty(btnText)) {
                view.setButtonText(view.buttonText);
                needSetBtnText = true;
            }


            // 没有下载记录，并且该资源不为H5游戏，则按钮显示为“下载”
            if (!needSetBtnText) {
                // Enabled by default; states 5 and 6 below disable it again.
                view.setEnabled(true);
                // isFirst is true on this view's first bind, before any click type has been set,
                // and is forced true for states 2, 9 and 7. It is passed as the second argument of
                // setProgress.
                boolean isFirst = view.buttonTextType == null;
                DownloadRecord downloadRecord = downLoadItemDataWrapper.getDownloadRecord();

                if (null == downloadRecord) {
                    // Without a record the view's progress is reset before a label is picked.
                    view.resetProgress();
                    if (downLoadItemDataWrapper.getGameType() != 2 && !downLoadItemDataWrapper.isInstalled()) {
                        if (downLoadItemDataWrapper.needUpgrade()) {
                            view.buttonText = "升级";
                            rawId = R.raw.ng_gamezoom_download_btn_upgrade_icon;
                            view.viewState = DownloadProgressView.ViewState.IDLE;
                            view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE;
                        } else {
                            // isOld selects an alternate literal download label. Both labels use
                            // the download click type, which later gets the file size appended.
                            if (downLoadItemDataWrapper.isOld()) {
                                view.buttonText = "下载旧版，等待开测";
                            } else {
                                view.buttonText = "下载游戏";
                            }
                            view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                            view.viewState = DownloadProgressView.ViewState.IDLE;
                        }
                    } else {
                        // H5游戏或已安装时，按钮显示“直接玩”或“打开”
                        if (downLoadItemDataWrapper.getGameType() == 2 && !downLoadItemDataWrapper.getGame().base.isOldH5) {
                            view.buttonText = "直接玩";
                        } else {
                            view.buttonText = "打开";
                        }
                        rawId = R.raw.ng_gamezoom_download_btn_open_icon;
                        view.viewState = DownloadProgressView.ViewState.IDLE;
                        view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                    }
                } else {
                    // Error states reset progress and become idle. 200, 302 and 400 share the
                    // plain retry literal, 303 uses a retry literal with a space hint, 401 and 501
                    // use an install label, and any other value falls back to the plain retry
                    // literal.
                    if (downloadRecord.errorState != 100) {
                        view.resetProgress();
                        switch (downloadRecord.errorState) {
                            case 200:
                            case 302:
                            case 400:
                                view.buttonText = "重试";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                rawId = R.raw.ng_gamezoom_download_btn_icon_restart;
                                break;
                            case 303:
                                view.buttonText = "重试（空间不足）";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                rawId = R.raw.ng_gamezoom_download_btn_icon_restart;
                                break;
                            case 401:
                            case 501:
                                view.resetProgress();
                                view.buttonText = "安装";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                                rawId = R.raw.ng_gamezoom_download_btn_install_icon;
                                break;
                            default:
                                view.buttonText = "重试";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                rawId = R.raw.ng_gamezoom_download_btn_icon_restart;
                                break;
                        }
                    } else {
                        // Download states choose the label, view state, click type and icon.
                        // Progress states keep an empty label so that only the percentage is shown
                        // below.
                        switch (downloadRecord.downloadState) {
                            case -1:
                                view.resetProgress();
                                view.buttonText = "下载游戏";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                                break;

                            // States 0, 1 and 8 show the pause icon with a PAUSE click type.
                            case 0:
                            case 1:
                            case 8:
                                view.buttonText = "";
                                rawId = R.raw.ng_gamezoom_download_btn_pause_icon;
                                view.viewState = DownloadProgressView.ViewState.PROGRESS;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                                break;

                            // States 2, 9 and 7 show the restart icon with a RESUME click type,
                            // and isFirst is forced true for them.
                            case 2:
                            case 9:
                            case 7:
                                view.buttonText = "";
                                view.viewState = DownloadProgressView.ViewState.PROGRESS;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                                isFirst = true;
                                rawId = R.raw.ng_gamezoom_download_btn_icon_restart;
                                break;

                            case 3:
                                view.resetProgress();
                                view.buttonText = "安装";
                                view.viewState = DownloadProgressView.ViewState.COMPLETE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                                rawId = R.raw.ng_gamezoom_download_btn_install_icon;
                                break;

                            case 4:
                                view.buttonText = "重试";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                                rawId = R.raw.ng_gamezoom_download_btn_icon_restart;
                                break;
                            // States 5 and 6 disable the view and keep whatever click type was set
                            // before. State 6 is a progress state, so its percentage comes from
                            // the extracting progress.
                            case 5:
                                view.buttonText = "安装中...";
                                view.viewState = DownloadProgressView.ViewState.IDLE;
                                view.setEnabled(false);
                                rawId = R.raw.ng_gamezoom_download_btn_install_icon;
                                break;
                            case 6:
                                view.buttonText = "解压中";
                                view.viewState = DownloadProgressView.ViewState.PROGRESS;
                                view.setEnabled(false);
                                rawId = R.raw.ng_gamezoom_download_btn_install_icon;
                                break;
                            default:
                                view.resetProgress();
                                view.buttonText = "打开";
                                rawId = R.raw.ng_gamezoom_download_btn_open_icon;
                                view.viewState = DownloadProgressView.ViewState.COMPLETE;
                                view.buttonTextType = ButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                                break;
                        }
                    }
                }
                // The icon and the view state are applied once, after the switch; the label below
                // is chosen from the final view state and click type.
                view.setIcon(SvgLoader2.getDrawable(rawId));
                view.setViewState(view.viewState);

                // Progress states show the percentage after the label. For example, progress 42.5
                // with an empty label becomes (42.50%).
                if (view.viewState == DownloadProgressView.ViewState.PROGRESS) {
                    double progress = getDownloadProgress(downLoadItemDataWrapper);
                    view.setButtonText(view.buttonText + "(" + String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", progress) + "%)");
                    view.setProgress((float) progress, isFirst);
                } else if (view.buttonTextType == ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD || view.buttonTextType == ButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE) {
                    view.setButtonText(view.buttonText + "(" + CommonUtil.formatFileSize(downLoadItemDataWrapper.getFileSize()) + ")");
                } else {
                    view.setButtonText(view.buttonText);
                }
                // Views with the RESUME click type have their animating flag cleared.
                if (view.buttonTextType == ButtonTextType.DOWNLOAD_BTN_TEXT_RESUME) {
                    view.animating = false;
                }
            }
        }
    }


    /**
     * Acts only on a view whose click type is currently follow or unfollow. Once the view switches
     * to a reserve type, later calls leave it alone. Reserve status 0, 2 or 3, or missing reserve
     * data, gives an enabled reserve label, and status 1 gives a disabled already-reserved label.
     * Any other status keeps the follow label, but the view is still set to idle.
     */
    public static void updateFollowButton(DownloadProgressView view, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        if (view.buttonTextType == ButtonTextType.FOLLOW_BTN_TEXT_FOLLOW || view.buttonTextType == ButtonTextType.FOLLOW_BTN_TEXT_UNFOLLOW) {
            if (downLoadItemDataWrapper.getGame().reserve != null) {
                switch (downLoadItemDataWrapper.getGame().reserve.status) {
                    case 0:
                    case 2:
                    case 3:
                        view.setEnabled(true);
                        view.setButtonText(view.getResources().getString(R.string.reserve));
                        view.buttonTextType = ButtonTextType.RESERVE_BTN_NOT_RESERVE;
                        break;
                    case 1:
                        if (view.buttonTextType != ButtonTextType.RESERVE_BTN_RESERVED) {
                            view.setEnabled(false);
                            view.setButtonText(view.getResources().getString(R.string.reserve_already));
                            view.buttonTextType = ButtonTextType.RESERVE_BTN_RESERVED;
                        }
                        break;
                }
            } else {
                view.setEnabled(true);
                view.setButtonText(view.getResources().getString(R.string.reserve));
                view.buttonTextType = ButtonTextType.RESERVE_BTN_NOT_RESERVE;
            }
            view.setViewState(DownloadProgressView.ViewState.IDLE);
        }
    }


}
