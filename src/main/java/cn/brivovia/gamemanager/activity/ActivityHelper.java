/*
 * Holds an activity's report and loading dialogs in public fields, so one piece of work can open
 * them and later close them through the same helper.
 */
package cn.brivovia.gamemanager.activity;

import android.app.Activity;

import cn.brivovia.library.uilib.adapter.report.ReportDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;

/**
 * Dialogs an activity keeps across one piece of work: the report dialog and the loading dialog
 * shown while a report is sent.
 */
public final class ActivityHelper {
    public ReportDialog reportDialog;
    public LoadingDialog loadingDialog;

    /**
     * Shows a loading dialog with the message over the activity; it stays in loadingDialog until
     * closed.
     */
    public void showLoading(String message, Activity activity) {
        loadingDialog = new LoadingDialog(activity, message, false);
        loadingDialog.show();
    }

    public void dismissReportDialog() {
        // Null when no report dialog was ever set, and then the call does nothing.
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }
}
