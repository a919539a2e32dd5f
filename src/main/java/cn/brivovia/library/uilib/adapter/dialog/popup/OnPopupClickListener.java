/*
 * Callback through which PopupDialog hands a tap on one of its content's buttons, together with
 * the dialog itself, back to the code that built the popup.
 */
package cn.brivovia.library.uilib.adapter.dialog.popup;

import android.view.View;

/**
 * Told when a button of a popup's content is tapped: R.id.btn_left, R.id.btn_right or the
 * R.id.cb_wifi_tips check box. The popup stays open until the listener dismisses it.
 */
public interface OnPopupClickListener {
    void onClick(PopupDialog dialog, View view);
}
