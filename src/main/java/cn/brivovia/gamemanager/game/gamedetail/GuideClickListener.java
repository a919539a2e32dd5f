/*
 * Click handler for the subscribe guide image. A tap hides the first guide toast on the page held
 * by its owning SubscribeGuideCallback.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final SubscribeGuideCallback owner;

    GuideClickListener(SubscribeGuideCallback subscribeGuideCallback) {
        this.owner = subscribeGuideCallback;
    }

    @Override
    public final void onClick(View view) {
        this.owner.page.hideFirstGuideToast();
    }
}
