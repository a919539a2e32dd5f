package cn.brivovia.gamemanager.game.gamedetail.view;

import java.util.ArrayList;
import java.util.List;

final class PageResultRunnable implements Runnable {
	final CategoryRequestCallback outer;
	final List items;

	PageResultRunnable(CategoryRequestCallback cate, List list) {
		outer = cate;
		items = list;
	}

	@Override
	public final void run() {
		List old = items;
		outer.detail.adapter.addItems(old);

		// When isLastPage holds for the current pageInfo, a second call with an empty list
		// follows the real items.
		if (NativeGameDetail.isLastPage(outer.detail, outer.detail.pageInfo)) {
			outer.detail.adapter.addItems(new ArrayList());
		}
	}
}
