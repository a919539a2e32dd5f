/*
 * Click handler of the restart prompt built by RestartTipsRunnable: the dialog is dismissed for
 * any button, and only the right button, labelled with the confirm text, restarts the app from the
 * stored activity.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.app.Activity;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

final class RestartTipsCallback implements OnPopupClickListener {
    final RestartTipsRunnable parent;
    final Activity activity;

    RestartTipsCallback(RestartTipsRunnable restartTipsRunnable, Activity activity) {
        this.parent = restartTipsRunnable;
        this.activity = activity;
    }

    @Override
    public final void onClick(PopupDialog popup, View view) {
        // Dismissing before the switch means the left button, which only waits, also closes the
        // dialog.
        popup.dismiss();
        switch (view.getId()) {
            case R.id.btn_right:
                CommonUtil.restartApp(this.activity);
                return;
            default:
                return;
        }
    }
}
