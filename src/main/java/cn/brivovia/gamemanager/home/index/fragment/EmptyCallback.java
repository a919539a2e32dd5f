/*
 * Confirm listener for a UserCenterFragment dialog whose onConfirm is empty, so confirming runs no
 * action here.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;

final class EmptyCallback implements ConfirmDialog.OnConfirmListener {
    final UserCenterFragment fragment;

    EmptyCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onConfirm() {
    }
}
