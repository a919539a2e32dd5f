/*
 * Click handler for the bind-limit tip popup: whichever view is clicked, it dismisses the popup
 * and does nothing more.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

/**
 * The bind-limit tip has one button, which only closes it.
 */
final class OverBindTipListener implements OnPopupClickListener {

    @Override
    public final void onClick(PopupDialog popup, View view) {
        popup.dismiss();
    }
}
