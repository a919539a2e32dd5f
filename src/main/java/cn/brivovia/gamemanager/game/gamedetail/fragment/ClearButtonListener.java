/*
 * Runs after a popup dialog closes. If the view clicked in that popup was the right button, it
 * empties the comment box, clears the fragment's input and refreshes the send button. Any other
 * view id does nothing. ItemActionListener supplies the clicked view, so the choice only takes
 * effect once the dialog is gone.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class ClearButtonListener implements PopupDialog.OnDismissListener {

    final View view;
    final ItemActionListener parent;
    ClearButtonListener(ItemActionListener itemActionListener, View view) {
        this.parent = itemActionListener;
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        switch (this.view.getId()) {
            case R.id.btn_right:
                this.parent.fragment.commentEdit.setText("");
                this.parent.fragment.clearInput();
                this.parent.fragment.refreshSendButton();
                break;
        }
    }
}
