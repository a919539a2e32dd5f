/*
 * Stops notice rotation when the switcher becomes invisible by clearing every pending callback on
 * GameInfoViewHolder's handler; onShown can restart it.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;

final class NoticeSwitchListener implements NGTextSwitcher.SwitchListener {
    final GameInfoViewHolder owner;

    NoticeSwitchListener(GameInfoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible) {
            owner.handler.removeCallbacksAndMessages(null);
        }
    }
}
