package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.OnDialogButtonClickListener;

final class ItemActionListener implements OnDialogButtonClickListener {

    final PostCommentFragment fragment;

    ItemActionListener(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(CustomDialog dialog, View view) {
        // The action is deferred until the dialog has been dismissed. The clicked view decides
        // what happens.
        dialog.addDismissCallback(new ClearButtonListener(this, view));
    }
}
