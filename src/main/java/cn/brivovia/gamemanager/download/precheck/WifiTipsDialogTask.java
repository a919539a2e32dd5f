/*
 * Builds and shows the Wi-Fi tips dialog that DownloadChecker2 waits on at step 1. It inflates a
 * content view with the message, a never-show-again check box and an optional free-flow entry.
 * Both listeners share one confirmed flag and the checker's latch. The left button offers to
 * download automatically on Wi-Fi, and the right button continues the download now.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;

import com.aligame.gamemanager.supreme.R;

import java.util.concurrent.CountDownLatch;

final class WifiTipsDialogTask implements Runnable {
    final DownloadChecker2 checker;
    final CountDownLatch latch;

    WifiTipsDialogTask(DownloadChecker2 checker, CountDownLatch latch) {
        this.checker = checker;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // The current activity hosts the dialog, while the application context inflates the view
        // and loads the strings.
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        Context context = BrivoViaClientApplication.getInstance();
        DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activity);
        // Starts true, so closing the dialog without a main button counts as confirmed; the button
        // listener clears it.
        final boolean[] confirmed = {true};
        View view = LayoutInflater.from(context).inflate(R.layout.ng_download_aler_container, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(context.getString(R.string.txt_download_not_wifi));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_wifi_tips);
        View freeFlowContainer = view.findViewById(R.id.ll_free_flow_container);
        // The free-flow entry is shown only when the dynamic config flag dayuka_enable is on and
        // the prefs_key_is_free_flow preference is false or unset.
        if (DynamicConfigCenter.getInstance().getBoolean("dayuka_enable") &&
                !AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_is_free_flow", false)) {
            freeFlowContainer.setVisibility(View.VISIBLE);
        } else {
            freeFlowContainer.setVisibility(View.GONE);
        }
        checkBox.setText(context.getString(R.string.txt_never_wifi_tips));
        dialogBuilder.setContentView(view).setTitle(BrivoViaClientApplication.getInstance().getResources().getString(R.string.title_tips_status)).setLeftButtonVisible(true).setLeftButtonText(context.getString(R.string.txt_wifi_auto_download)).setRightButtonVisible(true).setRightButtonText(context.getString(R.string.txt_continue_download));
        PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activity);
        popupBuilder.contentView = dialogBuilder.build();
        popupBuilder.cancelable = true;
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.animationEnabled = false;
        popupBuilder.clickListener = new WifiTipsButtonListener(this, checkBox, confirmed);
        popupBuilder.dismissListener = new WifiTipsDismissListener(this, confirmed);
        popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
        popupBuilder.build().show();
    }
}
