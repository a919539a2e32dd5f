/*
 * Handles button clicks on the not-enough-space dialog and dismisses the dialog before acting on
 * the button. The right button reports the ToSpaceManager action, opens the space-cleaning screen
 * and records a QL click. The left button reports CancelBySpace and records GB.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;

import cn.brivovia.library.moneyshield.ShieldCleanFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class NoCapacityDialogListener implements OnPopupClickListener {
    @Override
    public final void onClick(PopupDialog dialog, View view) {
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.btn_right:
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("UserAction", "ToSpaceManager");
                cn.brivovia.gamemanager.download.DownloadStatistics.reportDownloadAction(cn.brivovia.gamemanager.download.DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, map);
                // Opens the cleaning fragment by class name with no arguments.
                FrameworkContext.getInstance().getEnvironment().startFragment(ShieldCleanFragment.class.getName(), null);
                cn.brivovia.library.stat.behavior.StatAggregator.getInstance().recordFourFields("btn_nocapacitydlg", "all_all", "QL", "");
                return;
            case R.id.btn_left:
                Map<String, String> map2 = new ConcurrentHashMap<>();
                map2.put("UserAction", "CancelBySpace");
                cn.brivovia.gamemanager.download.DownloadStatistics.reportDownloadAction(cn.brivovia.gamemanager.download.DownloadStatistics.Action.ACTION_DOWNLOAD_ADD_TASK, map2);
                cn.brivovia.library.stat.behavior.StatAggregator.getInstance().recordFourFields("btn_nocapacitydlg", "all_all", "GB", "");
                return;
            // Any other view only dismisses the dialog.
            default:
                return;
        }
    }
}
