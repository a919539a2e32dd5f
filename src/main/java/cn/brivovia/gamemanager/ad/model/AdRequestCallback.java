/*
 * Bridges the ad call to a ResultCallback while keeping the shared AdModelState current.
 */
package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

/**
 * Hands the ads of an answer to the page: the first one (or null when there is none) goes into
 * the page's ad state and to its callback; a failure goes to the callback as it is.
 */
public class AdRequestCallback {
    private final AdModelState state;
    private final ResultCallback callback;

    public AdRequestCallback(AdModelState state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    public void onAdsLoaded(List<Adm> ads) {
        // Only the first ad is kept: for ads [a, b] the state holds a, and a null or empty list
        // sets it to null.
        Adm adm = ads == null || ads.isEmpty() ? null : ads.get(0);
        state.adm = adm;
        // Set on every answer, an empty one included.
        state.loadTime = System.currentTimeMillis();
        // A null callback still lets the state update.
        if (callback != null) {
            callback.onFloatingAdLoaded(adm);
        }
    }

    public void onAdsFailed(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFloatingAdFailed(errorCode, errorMessage);
        }
    }
}
