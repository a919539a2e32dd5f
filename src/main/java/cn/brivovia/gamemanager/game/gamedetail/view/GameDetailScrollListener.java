/*
 * On each scroll of the detail list it updates the detail view's autoLoad flag and tells its
 * layout helper the scroll direction. It also checks the shared video player against the selected
 * index and the visible range, and dismisses the comment popup on vertical movement.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.comment.view.CommentPopup;

public final class GameDetailScrollListener extends RecyclerView.OnScrollListener {


	final NativeGameDetail detail;

	public GameDetailScrollListener(NativeGameDetail nativeGameDetail) {
		super();
		detail = nativeGameDetail;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		boolean scrolledDown = true;
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			// autoLoad is cleared first and set again only when row 0 is visible with its top no
			// more than 5 pixels above the list edge; for example, a top of -3 gives true and a
			// top of -10 gives false.
			detail.autoLoad = false;
			if (firstVisiblePosition == 0) {
				View view = recyclerView.getChildAt(0);
				boolean autoLoad;
				if (view.getTop() >= -5)
					autoLoad = true;
				else
					autoLoad = false;
				detail.autoLoad = autoLoad;
			}

			if (detail.layoutHelper != null) {
				StatLogger.debug((new StringBuilder("GameDetail### ")).append(dy).toString());
				// Only a positive dy counts as scrolling down; a dy of 0 or less reports false.
				if (dy <= 0)
					scrolledDown = false;
				detail.layoutHelper.onStateChanged(scrolledDown);
			}

		}
		if (NativeGameDetail.selectedIndex >= 0
				&& NativeGameDetail.selectedIndex < detail.layoutManager
						.findFirstVisibleItemPosition() || NativeGameDetail.selectedIndex > detail.layoutManager
				.findLastVisibleItemPosition()) {
			NativeGameDetail.videoPlayer.stop();
		}

		if (dy != 0) {
			CommentPopup.getInstance().dismiss();
		}

		super.onScrolled(recyclerView, dx, dy);
	}
}
