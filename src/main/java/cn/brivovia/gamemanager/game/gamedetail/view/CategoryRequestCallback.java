/*
 * Handles the reply to a paged list request on the game detail screen. On success it records a
 * show statistic for the first non-empty page, stores the page info on the detail view and posts
 * the items to the UI thread. On error it shows a toast and puts the adapter into its load-error
 * state.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

final class CategoryRequestCallback implements RequestManager.RequestCallback {
	final NativeGameDetail detail;

	CategoryRequestCallback(NativeGameDetail nativeGameDetail) {
		detail = nativeGameDetail;
	}
	
	@Override
	public final void onRequestFinished(Request request, Bundle bundle) {
		List list = bundle.getParcelableArrayList("key_bundle_result");
		// A null pageInfo means no page has been stored yet, so this fires for the first non-empty
		// page rather than for every page.
		if (detail.pageInfo == null && list != null && list.size() > 0) {
			StatAggregator.getInstance().recordThreeFields("infoflow_show", "zq_xxl", String.valueOf(detail.requestQuery.gameId));
		}
		// This must run before the post, because PageResultRunnable reads detail.pageInfo when it
		// runs to decide whether this was the last page.
		detail.pageInfo = (PageInfo) bundle.getParcelable("key_page_info");
		detail.post(new PageResultRunnable(this, list));
	}

	@Override
	public final void onRequestError(Request request, Bundle bundle, int errorType,
			int errorCode, String message) {
		CommonUtil.showToast(R.string.category_load_data_fail);
		detail.adapter.showLoadError();
	}
}
