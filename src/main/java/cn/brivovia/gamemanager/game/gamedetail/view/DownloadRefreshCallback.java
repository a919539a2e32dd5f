/*
 * Forwards every subscribe, upgrade and download state change to the holder given at construction,
 * which must be a LikeGameViewHolder. Each event ignores the changed list and makes the holder
 * refresh all its items.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.LikeGameViewHolder;
import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadRefreshCallback implements ItemChangeCallback {
	final NativeGameDetail detail;
	final RecyclerView.ViewHolder holder;

	DownloadRefreshCallback(NativeGameDetail nativegamedetail, RecyclerView.ViewHolder vh) {
		super();
		detail = nativegamedetail;
		holder = vh;
	}

	/**
	 * The cast is done on each event, so a holder of another type only fails with
	 * ClassCastException at the first notification, not at construction.
	 */
	@Override
	public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
		((LikeGameViewHolder) holder).refreshItems();
	}

	@Override
	public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
		((LikeGameViewHolder) holder).refreshItems();
	}

	@Override
	public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
		((LikeGameViewHolder) holder).refreshItems();
	}
}
