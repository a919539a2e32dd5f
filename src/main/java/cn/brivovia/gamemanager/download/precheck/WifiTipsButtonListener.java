/*
 * Handles clicks on the Wi-Fi tips dialog. For the two main buttons it saves the do-not-show-again
 * choice, reports the action and releases the checker's latch. It shares a one-element confirmed
 * array with WifiTipsDismissListener, and each main button sets that flag to false before the
 * dialog is dismissed, so the dismiss listener does not act a second time. Only the left button
 * sets the checker's downloadConfirmed; the right button leaves it unchanged.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WifiTipsButtonListener implements OnPopupClickListener {
    final WifiTipsDialogTask dialogTask;
    final CheckBox checkBox;
    /**
     * One-element flag shared with the dismiss listener; it stays true until a main button is
     * handled.
     */
    final boolean[] confirmed;

    WifiTipsButtonListener(WifiTipsDialogTask dialogTask, CheckBox checkBox, boolean[] confirmed) {
        this.dialogTask = dialogTask;
        this.checkBox = checkBox;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(PopupDialog dialog, View view) {
        switch (view.getId()) {
            // Opens the free-flow page through a notification and returns without dismissing the
            // dialog or releasing the latch, so the checker keeps waiting.
            case R.id.ll_free_flow_container:
                FrameworkContext.getInstance().getEnvironment().sendNotification("msg_open_free_flow_page");
                StatAggregator.getInstance().recordTwoFields("btn_fishcard", "xztx");
                return;
            case R.id.btn_left:
                // Stores the opposite of the check box, so a checked box turns the Wi-Fi prompt
                // off for later checks, since step 15 reads this key.
                AppEnvironment.getInstance().getPreferences().putBoolean("is_show_wifi_tips_dialog", !this.checkBox.isChecked());
                CommonUtil.showToast(R.string.toast_wifi_download);
                dialogTask.checker.downloadConfirmed = true;
                Map<String, String> map = new ConcurrentHashMap<>(2);
                map.put("UserAction", "AddWifiAutoDownload");
                map.put("CurNetwork", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).toString());
                cn.brivovia.gamemanager.download.DownloadStatistics.reportDownloadAction(cn.brivovia.gamemanager.download.DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, map);
                StatAggregator.getInstance().recordFourFields("btn_wifidialog", "all_all", "w", checkBox.isChecked() ? "gx" : "wx");
                // Cleared before the dismiss below, so WifiTipsDismissListener skips its own
                // release.
                confirmed[0] = false;
                dialogTask.latch.countDown();

                break;
            case R.id.btn_right:
                AppEnvironment.getInstance().getPreferences().putBoolean("is_show_wifi_tips_dialog",
                        !checkBox.isChecked());
                Map<String, String> map2 = new ConcurrentHashMap<>(2);
                map2.put("UserAction", "ForceDownload");
                map2.put("CurNetwork", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).toString());
                cn.brivovia.gamemanager.download.DownloadStatistics
                        .reportDownloadAction(cn.brivovia.gamemanager.download.DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, map2);
                StatAggregator.getInstance().recordFourFields("btn_wifidialog", "all_all", "g", checkBox.isChecked() ? "gx" : "wx");
                confirmed[0] = false;
                dialogTask.latch.countDown();
                break;
            case R.id.cb_wifi_tips:
                // toggling the check box keeps the dialog open
                return;
            // Other views fall through to dismiss without releasing the latch here. The dismiss
            // listener then finds the flag still true, sets downloadConfirmed and releases the
            // latch.
            default:
                break;
        }
        // Reached by the two main buttons and by views without a case; the free-flow entry and the
        // check box return before this.
        dialog.dismiss();
    }
}
