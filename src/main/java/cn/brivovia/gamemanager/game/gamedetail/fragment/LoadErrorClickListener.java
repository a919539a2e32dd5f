/*
 * Passes a tap on the footer straight to the adapter's retry; the fragment's adapter must already
 * be set by then.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

/**
 * A tap on the related tab's error footer asks again for the page that failed.
 */
final class LoadErrorClickListener implements View.OnClickListener {

    final RecommendGameFragment fragment;

    LoadErrorClickListener(RecommendGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.adapter.retry();
    }
}
