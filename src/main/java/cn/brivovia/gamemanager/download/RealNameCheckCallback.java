/*
 * Handles the answer to a real-name check and decides how a game download proceeds. The result
 * bundle yields a CheckRealNameData whose mode picks the path. Forced mode opens the identify
 * dialog fragment, and non-forced mode starts the download and may show a limited number of
 * reminder dialogs. Any other mode starts the download directly. A missing bundle or result, or a
 * failed request, starts nothing here.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.fragment.RealNameIdentifyDialogFragment;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.dialog.GenericDialog;
import cn.brivovia.realname.pojo.CheckRealNameData;

import com.aligame.gamemanager.supreme.R;

final class RealNameCheckCallback implements RequestManager.RequestCallback {
    final DownloadController controller;
    final Bundle args;
    final IResultListener resultListener;
    final Game game;

    RealNameCheckCallback(DownloadController downloadController, Bundle bundle, IResultListener iResultListener, Game game) {
        this.controller = downloadController;
        this.args = bundle;
        this.resultListener = iResultListener;
        this.game = game;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        try {
            if (bundle != null) {
                // The class loader must be set before getParcelable so the bundle can unmarshal
                // CheckRealNameData.
                bundle.setClassLoader(CheckRealNameData.class.getClassLoader());
                CheckRealNameData data = (CheckRealNameData) bundle.getParcelable("key_bundle_result");
                if (data != null) {
                    if (StatLogger.isDebug()) {
                        StatLogger.debug("smrz#checkRealNameData - mode:" + data.mode + "frequency:" + data.frequency + "userEncrypted:" + data.userEncrypted);
                    }
                    // Only a copy is changed, so the args held by this callback never gain the
                    // check data or the passed flag.
                    Bundle downloadArgs = new Bundle(this.args);
                    // In forced mode the download is not started here; the check data goes to the
                    // fragment instead.
                    if (data.mode == CheckRealNameData.MODE_FORCE) {
                        downloadArgs.putParcelable(RealNameIdentifyDialogFragment.KEY_CHECK_DATA, data);
                        FrameworkContext.getInstance().getEnvironment()
                                .startFragment(RealNameIdentifyDialogFragment.class.getName(), downloadArgs);
                    } else if (data.mode == CheckRealNameData.MODE_NON_FORCE) {
                        // The download is requested first, carrying the passed flag, and the
                        // reminder is shown afterwards, so the reminder does not gate the download
                        // request.
                        downloadArgs.putBoolean("download_realname_checked_passed", true);
                        FrameworkContext.getInstance().getEnvironment()
                                .sendMessageForResult("download_start_download_app", downloadArgs, this.resultListener);
                        // The stored show count limits reminders. With frequency 3, counts 0, 1
                        // and 2 show the dialog and bump the count, and from 3 on no dialog
                        // appears. showTime is scaled by 1000, so a showTime of 5 gives a duration
                        // of 5000.
                        int showCount = AppEnvironment.getInstance().getPreferences().getInt("key_real_name_mobile_show", 0);
                        if (showCount < data.frequency) {
                            new GenericDialog.Builder(FrameworkContext.getInstance().getEnvironment().getCurrentActivity())
                                    .setMessage("<font color='#666666'>根据国家规定,</font><font color='#333333'>下载游戏需要进行用户实名认证,</font><font color='#666666'>请尽快验证.</font>")
                                    .setTextSize(13.0F).setDuration(data.showTime * 1000)
                                    .setButton(R.string.identify, new RealNameDialogAction(this, downloadArgs, data)).show();
                            // Both the stat and the counter update happen only when the dialog was
                            // shown.
                            StatAggregator.getInstance().recordFourFields("block_show", "smrz_message", this.game.getGameIdStr(), null);
                            AppEnvironment.getInstance().getPreferences().putInt("key_real_name_mobile_show", showCount + 1);
                        }
                    } else {
                        downloadArgs.putBoolean("download_realname_checked_passed", true);
                        FrameworkContext.getInstance().getEnvironment()
                                .sendMessageForResult("download_start_download_app", downloadArgs, this.resultListener);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }
}
