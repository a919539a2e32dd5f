/*
 * Handles the confirm and cancel buttons of a report dialog owned by a ReportController. Cancel
 * only records a counted stat. Confirm shows a loading prompt on the controller's activity,
 * records a stat and sends the report request, with the controller as the listener for the
 * response.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Build;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.param.ReportRequestKeys;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.modules.account.AccountManager2;

final class ReportConfirmListener implements ConfirmDialog.OnConfirmListener {
    final ReportController controller;
    final String reportDetail;
    final String reportTarget;
    final String reportType;

    ReportConfirmListener(ReportController reportController, String reportType, String reportTarget, String reportDetail) {
        this.controller = reportController;
        this.reportType = reportType;
        this.reportTarget = reportTarget;
        this.reportDetail = reportDetail;
    }

    @Override
    public final void onCancel() {
        // The key is backtick-separated with the report type as its third segment; type "3" gives
        // "btn_cancel`xqy_xq_jb`3`".
        StatAggregator.getInstance().recordKeyCounted("btn_cancel`xqy_xq_jb`" + this.reportType + "`", true);
    }

    @Override
    public final void onConfirm() {
        // Loading is shown before the request is built, so it is already on screen while the
        // request is in flight.
        this.controller.activity.getActivityHelper().showLoading("\u6b63\u5728\u63d0\u4ea4\u4e3e\u62a5\u4e2d...", this.controller.activity);
        StatAggregator.getInstance().recordKeyCounted("btn_confirm`xqy_xq_jb`" + this.reportType + "`", true);
        // String.valueOf turns the numeric user id into the text form that the request parameters
        // take.
        String accountId = String.valueOf(AccountManager2.getUserId());
        String model = StringUtil.normalize(Build.MODEL);
        // Request id 2001 selects the request type. It is cached for 300 and may be served from
        // the memory cache.
        Request request = new Request(2001);
        request.setRequestPath("/tpl/android/tclient/evolution/other/report.html");
        request.setCacheTime(300);
        request.setMemoryCacheEnabled(true);
        request.put(ReportRequestKeys.REPORT_TYPE, this.reportType);
        request.put(ReportRequestKeys.REPORT_TARGET, this.reportTarget);
        request.put(ReportRequestKeys.REPORT_CONTENT, this.reportDetail);
        request.put(ReportRequestKeys.ACCOUNT_ID, accountId);
        request.put(ReportRequestKeys.DEVICE_MODEL, model);
        // The client type is fixed at "1", and contact, image URL and remark are always sent
        // empty, so only the type, target and detail come from the dialog.
        request.put(ReportRequestKeys.CLIENT_TYPE, "1");
        request.put(ReportRequestKeys.CONTACT, "");
        request.put(ReportRequestKeys.IMAGE_URL, "");
        request.put(ReportRequestKeys.REMARK, "");
        NetRequestManager.getInstance().sendRequest(request, this.controller);
    }
}
