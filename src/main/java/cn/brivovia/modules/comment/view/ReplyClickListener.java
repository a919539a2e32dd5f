/*
 * Handles the reply button for a reply: it dismisses the shared popup and then forwards the click
 * to the caller's listener. Without a listener, the click only closes the popup.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final CommentPopup popup;

    ReplyClickListener(CommentPopup popup, View.OnClickListener onClickListener) {
        this.popup = popup;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View v) {
        popup.popupWindow.dismiss();
        if (null != listener) {
            listener.onClick(v);
        }
    }
}
