/*
 * Handles clicks in the non-Wi-Fi dialog that DownloadChecker.handleCheckResult shows. The left
 * button defers the download to Wi-Fi and the right one starts it anyway. Both first store the
 * checkbox choice and report the user action with the current network type, then call the checker
 * and record a button statistic. The free-flow container sends a message to open its page and
 * keeps the dialog open. Clicks on the checkbox itself are ignored.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadStatistics;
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

/**
 * Wifi环境提示对话框的button点击事件回调
 */
final class WifiDialogClickListener implements OnPopupClickListener {
    final DownloadChecker checker;

    final CheckBox wifiTipsBox;

    WifiDialogClickListener(DownloadChecker downloadChecker, CheckBox cbTips) {

        this.checker = downloadChecker;
        this.wifiTipsBox = cbTips;
    }

    @Override
    public void onClick(PopupDialog view, View buttonView) {

        // 点击勾选框时不处理
        if (buttonView.getId() != R.id.cb_wifi_tips) {
            // btn_left, btn_right and any id matching no case reach the dismiss below; only the
            // free-flow case returns early.
            switch (buttonView.getId()) {
                case R.id.btn_left:

                    // Stored inverted: a ticked box writes false. handleCheckResult then skips
                    // this dialog and calls downloadAnyway directly on later non-Wi-Fi checks.
                    AppEnvironment.getInstance().getPreferences().putBoolean("is_show_wifi_tips_dialog", !wifiTipsBox.isChecked());

                    CommonUtil.showToast(R.string.toast_wifi_download);
                    Map<String, String> extraInfo = new ConcurrentHashMap<>();
                    extraInfo.put("UserAction", "AddWifiAutoDownload");
                    extraInfo.put("CurNetwork", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).toString());
                    DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);
                    checker.downloadOnWifi();

                    // The third field is w for the left button and g for the right; the last is gx
                    // when the box is ticked and wx otherwise.
                    StatAggregator.getInstance().recordFourFields("btn_wifidialog", "all_all", "w", wifiTipsBox.isChecked() ? "gx" : "wx");
                    break;
                case R.id.btn_right:
                    AppEnvironment.getInstance().getPreferences().putBoolean("is_show_wifi_tips_dialog", !wifiTipsBox.isChecked());

                    Map<String, String> extraInfo2 = new ConcurrentHashMap<>();
                    extraInfo2.put("UserAction", "ForceDownload");
                    extraInfo2.put("CurNetwork", NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()).toString());
                    DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo2);
                    checker.downloadAnyway();

                    StatAggregator.getInstance().recordFourFields("btn_wifidialog", "all_all", "g", wifiTipsBox.isChecked() ? "gx" : "wx");
                    break;
                case R.id.ll_free_flow_container:
                    //免流跳转按钮
                    FrameworkContext.getInstance().getEnvironment().sendMessage("msg_open_free_flow_page");
                    StatAggregator.getInstance().recordTwoFields("btn_fishcard", "xztx");
                    // Returns before the dismiss below, so the dialog stays open.
                    return;
            }

            view.dismiss();
        }
    }
}
