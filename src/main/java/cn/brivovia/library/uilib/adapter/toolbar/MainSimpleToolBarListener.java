/*
 * Routes the simple toolbar's action callback straight to the message center, passing the caller's
 * Bundle through unchanged.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.os.Bundle;

import cn.brivovia.modules.message.MessageCenterNavigator;

final class MainSimpleToolBarListener
    implements MainSimpleToolBar.ActionListener {
    final MainSimpleToolBar toolBar;

    MainSimpleToolBarListener(MainSimpleToolBar mainsimpletoolbar) {
        toolBar = mainsimpletoolbar;
    }

    @Override
    public final void onAction(Bundle extra) {
        // The extras are forwarded as given; no "refer" key is added here.
        MessageCenterNavigator.openMessageCenter(extra);
    }
}
