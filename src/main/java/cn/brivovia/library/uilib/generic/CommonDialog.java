/*
 * Wraps a PopupDialog: the setters fill a DialogContentView builder, and show builds the content
 * view from it and opens a new popup with this object as its click listener. onClick routes the
 * left and right buttons to the listener. Only the popup from the latest show is kept, so dismiss
 * closes that one.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * A message dialog with a negative and a positive button; the buttons close it and tell the
 * listener.
 */
public class CommonDialog implements OnPopupClickListener {

    /**
     * Told which button was tapped; checked is the state of the dialog's check box.
     */
    public interface OnButtonClickListener {
        void onPositiveClick(boolean checked);

        void onNegativeClick();
    }

    public OnButtonClickListener listener;

    private final Context context;
    private final DialogContentView.DialogBuilder content;
    private PopupDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
        content = new DialogContentView.DialogBuilder(context);
    }

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setMessage(String message) {
        content.setMessage(message);
    }

    public void setNegativeText(String text) {
        content.setLeftButtonText(text);
    }

    public void setPositiveText(String text) {
        content.setRightButtonText(text);
    }

    /**
     * dialog is replaced on every call, so a popup from an earlier show is no longer reachable
     * through dismiss.
     */
    public void show(boolean cancelable, boolean canceledOnTouchOutside) {
        PopupDialog.PopupBuilder<PopupDialog> popup = new PopupDialog.PopupBuilder<>(context);
        popup.contentView = content.build();
        popup.cancelable = cancelable;
        popup.canceledOnTouchOutside = canceledOnTouchOutside;
        popup.clickListener = this;
        dialog = popup.build();
        dialog.show();
    }

    public void dismiss() {
        // Nothing to close before the first show.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(PopupDialog popup, View view) {
        // btn_left is the negative button and btn_right the positive one; clicks on any other id
        // are ignored.
        if (view.getId() == R.id.btn_left) {
            // The popup is closed before the listener runs, and it is closed even when no listener
            // is set.
            popup.dismiss();
            if (listener != null) {
                listener.onNegativeClick();
            }
        } else if (view.getId() == R.id.btn_right) {
            popup.dismiss();
            if (listener != null) {
                // The box is looked up in the built content; if the view is missing or is not a
                // CheckBox, checked is reported as false.
                View checkBox = content.rootView.findViewById(R.id.cb_wifi_tips);
                listener.onPositiveClick(checkBox instanceof android.widget.CheckBox
                        && ((android.widget.CheckBox) checkBox).isChecked());
            }
        }
    }
}
