/*
 * Turns the recommended columns returned for a game into detail list entries. Columns with games
 * become free-block items of type 18, which carry the column, a copy of its games and the
 * recommend context. An empty column with id "gamecp" becomes a developer item of type 19. Each
 * entry goes to updateDetailItem with the adapter's last data index. Empty columns with any other
 * id are skipped, and an error reply changes nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.base.pojo.RecommendReasonText;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.Iterator;
import java.util.List;

public final class RecommendColumnCallback implements RequestManager.RequestCallback {

	final NativeGameDetail detail;
	final RecommendContext context;

	public RecommendColumnCallback(NativeGameDetail nativeGameDetail, RecommendContext recommendContext) {
		detail = nativeGameDetail;
		context = recommendContext;
	}

	@Override
	public final void onRequestFinished(Request request, Bundle bundle) {
		List list = bundle.getParcelableArrayList("result");
		if (list != null && list.size() > 0) {
			Iterator iterator = list.iterator();
			// n is 0 when the column has at least one game and 1 when its game list is null or
			// empty.
			int n;
			while (iterator.hasNext()) {
				RecommendColumn recommendColumn = (RecommendColumn) iterator.next();
				if (recommendColumn.getGameList() != null && recommendColumn.getGameList().size() > 0) {
					n = 0;
				} else {
					n = 1;
				}
				// columns without games are only kept for the developer block
				if (n != 0 && !"gamecp".equals(recommendColumn.getColumnId())) {
					continue;
				}
				if ("gamecp".equals(recommendColumn.getColumnId()) && n != 0) {
					GameDeveloperInfo developerInfo = new GameDeveloperInfo();
					// Any failure while reading the first reason text, such as a missing style or
					// an empty list, is swallowed. The developers field stays unset, but the item
					// is still added.
					try {
						List reasonTexts = recommendColumn.getColumnStyle().getReasonTextList();
						RecommendReasonText reasonText = (RecommendReasonText) reasonTexts.get(0);
						developerInfo.developers = reasonText.getRawText();
					} catch (Exception exception) {
					}

					GameDetailData gameDetailData = new GameDetailData();
					gameDetailData.itemType = 19;
					gameDetailData.data = developerInfo;
					detail.updateDetailItem(gameDetailData, detail.adapter.getDataCount() - 1);
					continue;
				}

				GameFreeBlockInfo freeBlockInfo = new GameFreeBlockInfo();
				freeBlockInfo.recommendColumn = recommendColumn;
				freeBlockInfo.gameList.addAll(recommendColumn.getGameList());
				freeBlockInfo.recommendContext = context;
				freeBlockInfo.columnId = recommendColumn.getColumnId();
				GameDetailData gameDetailData = new GameDetailData();
				gameDetailData.itemType = 18;
				gameDetailData.data = freeBlockInfo;

				detail.updateDetailItem(gameDetailData, detail.adapter.getDataCount() - 1);
			}
		}

	}

	@Override
	public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
	}
}
