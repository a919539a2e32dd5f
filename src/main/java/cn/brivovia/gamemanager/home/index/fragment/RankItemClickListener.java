/*
 * Forwards a tap on a rank item to DownloadButtonClickHelper. It passes the item's download
 * button, its wrapper, and a source tag made of "rank_" and the fragment's rankTag.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RankItemClickListener implements View.OnClickListener {
    final DownLoadItemDataWrapper wrapper;

    final GameRankDetailSubFragment rankFragment;

    final GameRankItemView itemView;

    RankItemClickListener(final GameRankDetailSubFragment rankFragment, final GameRankItemView itemView, final DownLoadItemDataWrapper wrapper) {
        this.rankFragment = rankFragment;
        this.itemView = itemView;
        this.wrapper = wrapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        // The button comes from the stored item view, while the context comes from the clicked
        // view. The two trailing string arguments are empty, and rankTag is read at click time.
        DownloadButtonClickHelper.handleClick(this.itemView.downloadButton, this.wrapper, new StringBuilder("rank_").append(this.rankFragment.rankTag).toString(), "", "", view.getContext());
    }
}
