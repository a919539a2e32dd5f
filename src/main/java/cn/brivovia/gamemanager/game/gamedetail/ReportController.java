/*
 * Shows a report dialog when the "show_report_dialog" message arrives, then handles its buttons
 * and the report request result. The message carries a JSON string whose "jsonObj" part names the
 * game. These values go into a ReportConfirmListener stored as the dialog root view's tag. Button
 * clicks read that tag back to cancel or confirm. The result of request type 2001, success or
 * error, ends in one toast and dialog cleanup. The activity field links these steps, so the
 * message must come before any click or result.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.activity.ActivityHelper;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Message;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;
import cn.brivovia.library.uilib.adapter.report.ReportDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

@MessageBinding(messages = "show_report_dialog")
public class ReportController extends BaseMessageHandler implements View.OnClickListener, RequestManager.RequestCallback {
    /**
     * Set from the current activity on each report message; onClick and onReportResult dereference
     * it.
     */
    BaseActivityWrapper activity;

    @Override
    public final void onMessage(String msg, Bundle data, IResultListener resultListener) {
        if ("show_report_dialog".equals(msg)) {
            String reportString = data.getString("jsonObject");
            // A string that is not valid JSON is dropped silently here, while errors in the inner
            // fields are logged.
            try {
                JSONObject jsonObject = new JSONObject(reportString);
                try {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("jsonObj");
                    String gameId = jsonObject2.getString("gameid");
                    String gameName = jsonObject2.getString("gamename");
                    String gameVersion = jsonObject2.getString("gameversion");
                    Activity currentActivity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
                    // The dialog is shown only when the current activity is a BaseActivityWrapper,
                    // since its ActivityHelper holds the dialog.
                    if (currentActivity instanceof BaseActivityWrapper) {
                        this.activity = (BaseActivityWrapper) currentActivity;
                        ReportConfirmListener reportConfirmListener = new ReportConfirmListener(this, gameId, gameName, gameVersion);
                        ActivityHelper helper = this.activity.getActivityHelper();
                        // One dialog is created per ActivityHelper and reused; only its tag is
                        // replaced for each report.
                        if (helper.reportDialog == null) {
                            helper.reportDialog = new ReportDialog(this.activity, this);
                        }
                        helper.reportDialog.rootView.setTag(reportConfirmListener);
                        helper.reportDialog.show();
                    }
                } catch (Exception e) {
                    StatLogger.error(e);
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        switch (request.getRequestType()) {
            case 2001:
                onReportResult(bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorCode, int subErrorCode, String message) {
        switch (request.getRequestType()) {
            // Errors take the same path as success; the bundle's report flag then decides which
            // toast is shown.
            case 2001:
                onReportResult(bundle);
                return;
            default:
                return;
        }
    }

    private void onReportResult(Bundle bundle) {
        try {
            // A null bundle or a missing flag counts as failure. Only success dismisses the report
            // dialog, so after a failure it stays open.
            if (bundle != null ? bundle.getBoolean(Message.KEY_REPORT_RESULT, false) : false) {
                CommonUtil.showToast("感谢你的参与!");
                this.activity.getActivityHelper().dismissReportDialog();
            } else {
                CommonUtil.showToast("举报失败");
            }
        } catch (Exception e) {
            StatLogger.warn(e);
            CommonUtil.showToast("举报失败");
        }
        // The loading dialog, if one exists, is dismissed in every outcome, including when the
        // toast step throws.
        ActivityHelper helper = this.activity.getActivityHelper();
        if (helper.loadingDialog != null) {
            helper.loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportButton01:
                this.activity.getActivityHelper().dismissReportDialog();
                ((ConfirmDialog.OnConfirmListener) this.activity.getActivityHelper().reportDialog.rootView.getTag()).onCancel();
                return;
            case R.id.reportButton02:
                // A confirm is refused while there is no network or when the selected content is
                // the empty string. Only after both checks pass does the stored listener get
                // onConfirm.
                if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) == NetworkType.UNAVAILABLE) {
                    CommonUtil.showToast("网络已断开,反馈提交失败");
                    return;
                } else if ("".equals(this.activity.getActivityHelper().reportDialog.getSelectedContent())) {
                    CommonUtil.showToast("请选择举报内容!");
                    return;
                } else {
                    ((ConfirmDialog.OnConfirmListener) this.activity.getActivityHelper().reportDialog.rootView.getTag()).onConfirm();
                    return;
                }
            default:
                return;
        }
    }
}
