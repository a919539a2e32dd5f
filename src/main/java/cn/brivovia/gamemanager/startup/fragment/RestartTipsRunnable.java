/*
 * Shows a non-cancelable prompt asking the user to restart the app once the stat-activation
 * preference is set, or on a second run of the same instance. On a first run without that
 * preference it only marks itself and posts the fragment's timeoutTask on the fragment handler for
 * 5000 ms.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.support.v4.app.FragmentActivity;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class RestartTipsRunnable implements Runnable {
    final RemoteSplashFragment fragment;
    /**
     * Set by the first run that found the preference false; any later run of this instance shows
     * the dialog whatever the preference says.
     */
    private boolean statActivated;

    RestartTipsRunnable(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
        this.statActivated = false;
    }

    @Override
    public final void run() {
        if (AppEnvironment.getInstance().getPreferences().getBoolean("pref_key_has_stat_activate", false) || statActivated) {
            FragmentActivity activit = this.fragment.getActivity();
            // Without an attached activity nothing is shown and nothing is rescheduled.
            if (activit != null) {
                DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activit);
                dialogBuilder.setTitle(BrivoViaClientApplication.getInstance().getString(R.string.tips)).setMessage(this.fragment.getString(R.string.tips_need_restart_tips)).setLeftButtonVisible(true).setLeftButtonText(this.fragment.getString(R.string.tips_wait)).setRightButtonVisible(true).setRightButtonText(this.fragment.getString(R.string.tips_confirm));
                PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activit);
                popupBuilder.contentView = dialogBuilder.build();
                // Back and outside touches cannot close it, so the dialog only goes away through
                // RestartTipsCallback.
                popupBuilder.cancelable = false;
                popupBuilder.canceledOnTouchOutside = false;
                popupBuilder.clickListener = new RestartTipsCallback(this, activit);
                popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
                popupBuilder.build().show();
                return;
            }
            return;
        }
        this.statActivated = true;
        this.fragment.handler.postDelayed(this.fragment.timeoutTask, 5000);
    }
}
