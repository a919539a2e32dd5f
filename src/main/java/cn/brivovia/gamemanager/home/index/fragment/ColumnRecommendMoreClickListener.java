/*
 * Click listener that makes the owning ColumnRecommendMoreFragment reload. It keeps no other
 * state, so any view it is set on triggers the reload.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

final class ColumnRecommendMoreClickListener implements View.OnClickListener {
    final ColumnRecommendMoreFragment fragment;

    ColumnRecommendMoreClickListener(ColumnRecommendMoreFragment columnRecommendMoreFragment) {
        this.fragment = columnRecommendMoreFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.reload();
    }
}
