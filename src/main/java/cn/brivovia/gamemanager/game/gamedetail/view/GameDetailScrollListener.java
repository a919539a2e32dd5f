package cn.brivovia.gamemanager.game.gamedetail.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.comment.view.CommentPopup;

public final class GameDetailScrollListener extends RecyclerView.OnScrollListener {


	final NativeGameDetail detail;

	public GameDetailScrollListener(NativeGameDetail nativegamedetail) {
		super();
		detail = nativegamedetail;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerview, int i) {
		super.onScrollStateChanged(recyclerview, i);
	}

	@Override
	public final void onScrolled(RecyclerView recyclerview, int i, int j) {
		boolean flag = true;
		if (recyclerview.getLayoutManager() instanceof LinearLayoutManager) {
			int k = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
			detail.autoLoad = false;
			// autoLoad is true only when the first item's top is within 5px of the list top.
			if (k == 0) {
				View view = recyclerview.getChildAt(0);
				boolean flag1;
				if (view.getTop() >= -5)
					flag1 = true;
				else
					flag1 = false;
				detail.autoLoad = flag1;
			}

			if (detail.layoutHelper != null) {
				StatLogger.debug((new StringBuilder("GameDetail### ")).append(j).toString());
				// Only a positive dy is reported as true. Zero or negative dy is reported as
				// false.
				if (j <= 0)
					flag = false;
				detail.layoutHelper.onStateChanged(flag);
			}

		}
		// Stops the video once the selected item lies above the first or below the last visible
		// position. A negative index never stops it.
		if (NativeGameDetail.selectedIndex >= 0
				&& NativeGameDetail.selectedIndex < detail.layoutManager
						.findFirstVisibleItemPosition() || NativeGameDetail.selectedIndex > detail.layoutManager
				.findLastVisibleItemPosition()) {
			NativeGameDetail.videoPlayer.stop();
		}

		// Any vertical movement dismisses the comment popup.
		if (j != 0) {
			CommentPopup.getInstance().dismiss();
		}

		super.onScrolled(recyclerview, i, j);
	}
}
