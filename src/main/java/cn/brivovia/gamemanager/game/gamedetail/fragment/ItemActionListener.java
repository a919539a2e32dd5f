/*
 * Handles a popup click by deferring it. The clicked view goes to a ClearButtonListener that the
 * dialog runs on dismiss, so nothing happens until the dialog closes.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;

final class ItemActionListener implements OnPopupClickListener {

    final PostCommentFragment fragment;

    ItemActionListener(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(PopupDialog dialog, View view) {
        dialog.setOnDismissListener(new ClearButtonListener(this, view));
    }
}
