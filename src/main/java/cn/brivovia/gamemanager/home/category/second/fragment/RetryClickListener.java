/*
 * The retry button reloads the first page through loadData, the same path as the initial load.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final CategoryDetailFragment fragment;

    RetryClickListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadData();
    }

}
