/*
 * Opens the sort dialog from the header's sort label and gives that label its open look.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

/**
 * The sort selector of the header: turns to its open look and shows the sort dialog.
 */
final class SortClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    SortClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // SortSelectedListener clears this selected flag after a pick. The arrow is swapped to the
        // up icon here while the dialog is open.
        fragment.sortTV.setSelected(true);
        fragment.sortTV.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgLoader2.getDrawable(R.raw.ng_bbs_more_up), null);
        fragment.showSortDialog();
    }
}
