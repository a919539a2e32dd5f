/*
 * Handles taps on the error footer by asking the fragment for the next page. It does so only when
 * paging state exists and reports another page; otherwise the tap does nothing.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

final class LoadMoreClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    LoadMoreClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.pageInfo != null && PageInfo.hasNext(fragment.pageInfo)) {
            fragment.loadData(fragment.pageInfo.nextPage);
        }
    }
}
