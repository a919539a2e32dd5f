/*
 * Click listener that calls retry on the FirstReleaseFragment's adapter; the fragment itself is
 * not told of the click.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

/**
 * The error footer of the first-release list: shows the loading footer again and asks for the page that failed.
 */
final class FirstReleaseRetryListener implements View.OnClickListener {
    final FirstReleaseFragment fragment;

    FirstReleaseRetryListener(FirstReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.adapter.retry();
    }
}
