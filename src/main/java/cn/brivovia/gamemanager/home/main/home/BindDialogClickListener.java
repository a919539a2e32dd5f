/*
 * Handles the two buttons of the device-binding popup. The dialog is always dismissed first. The
 * left button reports a cancel message to the stored ActionResultCallback. The right button sends
 * a BindDeviceRequest for the stored game id, and a BindRequestCallback reads this listener's
 * fields to report the outcome.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.download.request.BindDeviceRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

final class BindDialogClickListener implements OnPopupClickListener {
    final DownloadButtonClickHelper.ActionResultCallback callback;
    final Context context;
    final int gameId;
    final DownLoadItemDataWrapper itemDataWrapper;

    BindDialogClickListener(DownloadButtonClickHelper.ActionResultCallback resultCallback, Context context, int gameId, DownLoadItemDataWrapper itemDataWrapper) {
        this.callback = resultCallback;
        this.context = context;
        this.gameId = gameId;
        this.itemDataWrapper = itemDataWrapper;
    }

    @Override
    public final void onClick(PopupDialog popupViewBuilder, View v) {
        popupViewBuilder.dismiss();
        switch (v.getId()) {
            case R.id.btn_left:
                callback.onError(context.getString(R.string.text_bind_cancel));
                return;
            case R.id.btn_right:
                // BindRequestCallback receives this listener so it can reach callback, context and
                // itemDataWrapper once the request returns.
                NetRequestManager.getInstance().sendRequest(new BindDeviceRequest(gameId), new BindRequestCallback(this));
                return;
            default:
                // Any other view id only dismisses the dialog, and no callback fires.
                return;
        }
    }
}
