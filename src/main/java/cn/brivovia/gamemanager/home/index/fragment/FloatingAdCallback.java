/*
 * Takes the result of a floating ad load for HomeIndexFragment and passes a usable ad to the
 * fragment's floating view. An ad with a non-empty image URL becomes the view's current ad and
 * starts its image load through FloatingAdImageListener. The floating board listener is built once
 * per fragment, on the first non-null ad.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.home.main.home.view.FloatingAdImageListener;
import cn.brivovia.gamemanager.home.main.home.view.IndexFloatingShowBoardView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;

final class FloatingAdCallback implements ResultCallback {
    final HomeIndexFragment homeIndexFragment;

    FloatingAdCallback(final HomeIndexFragment homeIndexFragment) {
        this.homeIndexFragment = homeIndexFragment;
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onFloatingAdFailed(final int errorCode, final String errorMessage) {
        StatLogger.debug("fail to get floating ad");
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onFloatingAdLoaded(final Object result) {
        // The cast throws ClassCastException if the result is not an Adm. A null result passes the
        // cast and takes the "no floating ad" path below.
        final Adm adm = (Adm)result;
        if (adm != null) {
            StatLogger.debug("get floating ad: id=%d, url=%s", adm.admId, adm.url);
            final IndexFloatingShowBoardView floatingView = this.homeIndexFragment.floatingAdView;
            if (adm != null && !TextUtils.isEmpty(adm.imageUrl)) {
                floatingView.currentAdm = adm;
                floatingView.loadImage(adm.imageUrl, null, new FloatingAdImageListener(floatingView, adm));
            }
            // This runs even when the ad has no image URL. The listener is built only while the
            // field is null, so later ads reuse the one built with the bottom margin read at that
            // first time.
            if (this.homeIndexFragment.floatingBoardListener == null) {
                this.homeIndexFragment.floatingBoardListener = new IndexFloatingShowBoardView.FloatingBoardListener(this.homeIndexFragment.floatingAdView, this.homeIndexFragment.floatingAdBottomMargin);
            }
            return;
        }
        StatLogger.debug("no floating ad");
    }
}
