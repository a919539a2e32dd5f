/*
 * Click handler for the retry footer: re-requests the view's current page, which the failed
 * request did not advance.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final RecommendedView owner;

    RetryClickListener(RecommendedView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        owner.requestData();
    }
}
