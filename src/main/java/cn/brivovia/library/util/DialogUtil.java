/*
 * Builds the app's standard dialogs. The delete confirmation puts a content view with title,
 * message and two buttons into a popup dialog whose single click listener handles both buttons;
 * the loading dialog is only created, and showing and closing it is left to the caller.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * The app's ready-made dialogs: the delete confirmation and the wait dialog shown during a
 * request. Showing and closing a dialog is CommonUtil.showDialog / dismissDialog.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Asks in the activity whether to delete. The confirm button closes the dialog and is handed
     * to confirmListener; cancel only closes it. Without an activity nothing is shown.
     */
    public static void showDeleteConfirmDialog(Activity activity, final View.OnClickListener confirmListener) {
        // A finishing activity can no longer show a window, so the dialog is skipped then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogContentView.DialogBuilder content = new DialogContentView.DialogBuilder(activity);
        content.setTitle(activity.getString(R.string.dialog_delete_confirm_title));
        content.setMessage(activity.getString(R.string.dialog_delete_confirm_message));
        content.setLeftButtonText(activity.getString(R.string.ui_dialog_cancel));
        // The right button is the delete button; the listener below tells it apart by the
        // btn_right id.
        content.setRightButtonText(activity.getString(R.string.comment_delete));
        PopupDialog.PopupBuilder<PopupDialog> popup = new PopupDialog.PopupBuilder<>(activity);
        popup.contentView = content.build();
        popup.clickListener = new OnPopupClickListener() {
            @Override
            public void onClick(PopupDialog dialog, View view) {
                // Every click closes the dialog first, so the confirm listener runs after it is
                // gone and cancel needs no branch of its own.
                dialog.dismiss();
                if (view.getId() == R.id.btn_right && confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        };
        popup.build().show();
    }

    /**
     * A wait dialog with the message, not yet shown; the back key closes it.
     */
    public static LoadingDialog createLoadingDialog(Activity activity, String message) {
        return new LoadingDialog(activity, message, true);
    }
}
