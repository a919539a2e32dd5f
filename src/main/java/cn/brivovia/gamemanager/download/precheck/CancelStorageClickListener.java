/*
 * Handles a click on either button of the storage-unavailable dialog: it reports a
 * CancelByStorageUnavailable user action under the add-task statistic, then dismisses the dialog.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStatistics;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能描述：存储目录不可用提示对话框的点击回调
 */
final class CancelStorageClickListener implements OnPopupClickListener {

    @Override
    public void onClick(PopupDialog view, View buttonView) {

        Map<String, String> extraInfo = new ConcurrentHashMap<>();
        extraInfo.put("UserAction", "CancelByStorageUnavailable");
        DownloadStatistics.reportDownloadAction(DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, extraInfo);

        // Dismissal comes after the report and runs whichever button was clicked.
        view.dismiss();
    }
}
